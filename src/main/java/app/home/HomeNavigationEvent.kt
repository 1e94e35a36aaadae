/*
 * Defines the closed set of one-off events the home screen emits for navigation, dialogs and habit
 * updates. Because the class is sealed, a when over it can cover every case without an else
 * branch.
 */
package app.home

import co.gallerel.home.main.presentation.CreateHabitDestination

sealed class HomeNavigationEvent {
    /**
     * When action is null, the error carries only its message.
     */
    data class Error(val message: String, val action: (() -> Unit)? = null) :
        HomeNavigationEvent()

    data class NavigateToCreateDailyMood(
        val day: String,
    ) : HomeNavigationEvent()

    data class NavigateToDailyMoodDetails(
        val day: String,
    ) : HomeNavigationEvent()

    data class NavigateToCreateHabit(
        val destination: CreateHabitDestination,
    ) : HomeNavigationEvent()

    /**
     * Carries a habit's new completion state for one date, along with the label to show.
     */
    data class HabitCompletion(
        val habitId: String,
        val date: String,
        val completionLabel: String,
        val isCompleted: Boolean,
    ) : HomeNavigationEvent()

    data class HabitSkipped(
        val habitId: String,
        val date: String,
    ) : HomeNavigationEvent()

    data class NoCompletionsInTheFuture(val title: String, val message: String) :
        HomeNavigationEvent()

    data class NoSkippingInTheFuture(
        val title: String,
    ) : HomeNavigationEvent()

    /**
     * The action is required here, unlike in Error.
     */
    data class ShowQuickTips(
        val action: () -> Unit,
    ) : HomeNavigationEvent()
}
