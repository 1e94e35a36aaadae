/*
 * Applies edits to a stored habit, saves it and schedules today's alarms.
 */
package app.habit.create.ui

import app.analytics.AnalyticsEvent

internal suspend fun CreateHabitViewModel.updateHabitCoroutine(habitId: String, editHabitViewEntity: EditHabitViewEntity) {
    // Only the name, time of day and reminders are replaced; repetition, start date and the
    // archived flag keep their stored values.
    val habit = habitsRepository.getHabit(habitId).copy(
        name = editHabitViewEntity.name,
        timeOfDay = editHabitViewEntity.timeOfDay,
        reminders = editHabitViewEntity.reminders.map { toHabitReminder(it) },
    )
    habitsRepository.saveHabit(habit)
    scheduleHabitNotification.alarmsForToday(habit)
    analytics.onEvent(AnalyticsEvent.Single("habitEdited"))
}
