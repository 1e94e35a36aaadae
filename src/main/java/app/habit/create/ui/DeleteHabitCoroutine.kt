package app.habit.create.ui

import app.analytics.AnalyticsEvent

internal suspend fun CreateHabitViewModel.deleteHabitCoroutine(habitId: String) {
    val habit = habitsRepository.getHabit(habitId)
    // Reminders are read and cancelled before the habit record is deleted.
    scheduleNotification.cancelNotifications(habitId, habit.reminders)
    habitsRepository.deleteHabit(habitId)
    events.post(CreateHabitEvent.DeleteHabitEvent(habitId))
    analytics.track(AnalyticsEvent.SingleEvent("habitDeleted", mapOf("screenName" to "EditHabitScreen")))
}
