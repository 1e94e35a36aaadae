/*
 * Two sheet kinds: options for a habit bundle, or an alert state.
 */
package app.habits.manage

sealed class BottomSheet {
    data class OptionsBottomSheet(val bundle: HabitBundle): BottomSheet()
    data class AlertBottomSheet(val state: ManageHabitsViewState): BottomSheet()

}
