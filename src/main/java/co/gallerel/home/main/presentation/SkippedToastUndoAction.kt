/*
 * Reverses a skip: invoking this callback hands the event's habit id to the fragment's view model.
 */
package co.gallerel.home.main.presentation

import app.home.HomeNavigationEvent

internal class SkippedToastUndoAction internal constructor(
    private val fragment: HomeFragment,
    private val data: HomeNavigationEvent.HabitSkipped
) : () -> Unit {
    /**
     * Uses the tab selected when the action runs, not when the toast appeared.
     */
    override fun invoke() {
        fragment.viewModel.undoSkipHabit(
            data.habitId,
            fragment.selectedHabitsTab
        )
    }
}
