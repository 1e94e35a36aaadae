package app.habit.create.ui

import app.analytics.AnalyticsEvent

internal suspend fun CreateHabitViewModel.updateHabitCoroutine(habitId: String, editHabitViewEntity: EditHabitViewEntity) {
    // Only the name, time of day and reminders change. The id, repetition, archive flag and
    // creation date stay as stored.
    val habit = habitsRepository.getHabit(habitId).copy(
        name = editHabitViewEntity.name,
        timeOfDay = editHabitViewEntity.timeOfDay,
        reminders = editHabitViewEntity.reminders.map { it.toHabitReminder() },
    )
    habitsRepository.saveHabit(habit)
    scheduleNotification.scheduleHabit(habit)
    analytics.track(AnalyticsEvent.SingleEvent("habitEdited"))
}
