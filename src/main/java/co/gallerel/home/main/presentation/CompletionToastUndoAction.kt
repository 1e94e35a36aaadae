/*
 * Callback for a completion toast's undo button. Invoking it removes the habit's completion for
 * the view model's selected day and redraws the list.
 */
package co.gallerel.home.main.presentation

import app.home.HomeNavigationEvent

internal class CompletionToastUndoAction internal constructor(
    private val fragment: HomeFragment,
    private val data: HomeNavigationEvent.HabitCompletion
) : () -> Unit {
    /**
     * Uses the tab selected when the action runs, not when the toast appeared.
     */
    override fun invoke() {
        // The day used is the view model's selectedDay when the action runs.
        fragment.viewModel.undoHabitCompletion(
            data.habitId,
            fragment.selectedHabitsTab
        )
    }
}
