/*
 * One-shot events the create-habit screen reacts to: two carry no data, two carry the id of the
 * habit to archive or delete.
 */
package app.habit.create.ui

sealed class CreateHabitEvent {
    object DismissEvent : CreateHabitEvent()
    object RetryEvent : CreateHabitEvent()
    data class ArchiveHabitEvent(val habitId: String) : CreateHabitEvent()
    data class DeleteHabitEvent(val habitId: String) : CreateHabitEvent()
}
