package app.habit.create.ui

import app.analytics.AnalyticsEvent

/**
 * The habit stays stored, flagged as archived, and only its reminder notifications are cancelled.
 */
internal suspend fun CreateHabitViewModel.archiveHabitCoroutine(habitId: String) {
    val habit = habitsRepository.getHabit(habitId)
        .copy(
            isArchived = true,
        )
    habitsRepository.saveHabit(habit)
    scheduleNotification.cancelNotifications(habitId, habit.reminders)
    events.post(CreateHabitEvent.ArchiveHabitEvent(habitId))
    analytics.track(AnalyticsEvent.SingleEvent("habitArchived", mapOf("screenName" to "EditHabitScreen")))
}
