/*
 * Callback that archives the screen's current habit through its view model, and does nothing
 * without a habit id.
 */
package co.gallerel.home.habit_create.presentation

internal class ArchiveHabitBottomSheetCallback(private val activity: CreateHabitActivity) :
    () -> Unit {
    override fun invoke() {
        activity.habitId?.let { habitId ->
            activity.viewModel.archiveHabit(habitId)
        }
    }
}
