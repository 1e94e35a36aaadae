/*
 * Deletes a habit after cancelling its reminders, then posts a delete event and logs analytics.
 */
package app.habit.create.ui

import app.analytics.AnalyticsEvent

internal suspend fun CreateHabitViewModel.deleteHabitCoroutine(habitId: String) {
    val habit = habitsRepository.getHabit(habitId)
    // Cancelling comes before deletion, using the reminder list loaded on the line above.
    scheduleHabitNotification.cancelReminders(habitId, habit.reminders)
    habitsRepository.deleteHabit(habitId)
    events.post(CreateHabitEvent.DeleteHabitEvent(habitId))
    analytics.onEvent(AnalyticsEvent.Params("habitDeleted", mapOf("screenName" to "EditHabitScreen")))
}
