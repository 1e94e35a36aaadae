/*
 * Archives a habit: loads it, saves a copy flagged archived, cancels its reminders, then posts an
 * archive event and logs analytics.
 */
package app.habit.create.ui

import app.analytics.AnalyticsEvent

internal suspend fun CreateHabitViewModel.archiveHabitCoroutine(habitId: String) {
    val habit = habitsRepository.getHabit(habitId)
        .copy(
            isArchived = true,
        )
    habitsRepository.saveHabit(habit)
    // The reminder list comes from the loaded habit; archiving only changes the flag, so those
    // reminders are unchanged.
    scheduleHabitNotification.cancelReminders(habitId, habit.reminders)
    events.post(CreateHabitEvent.ArchiveHabitEvent(habitId))
    analytics.onEvent(AnalyticsEvent.Params("habitArchived", mapOf("screenName" to "EditHabitScreen")))
}
