/*
 * Loads a habit and posts its editable fields to the screen state, turning each reminder into a
 * display entity with a formatted time and a frequency label.
 */
package app.habit.create.ui

import app.analytics.AnalyticsEvent
import app.habit.reminder.HabitReminderViewEntity
import co.gallerel.habits.domain.model.HabitRepetition
import co.gallerel.home.R

internal suspend fun CreateHabitViewModel.setupEditHabitCoroutine(habitId: String) {
    val habit = habitsRepository.getHabit(habitId)
    val reminders = habit.reminders.map {
        // Any repetition other than DAILY, including both weekly kinds, gets the weekly label; for
        // example WEEKLY_ON_DAYS_OF_WEEK shows kWeekly.
        val frequency = if (habit.repetition.repetition != HabitRepetition.DAILY) {
            stringsProvider.getString(R.string.kWeekly)
        } else {
            stringsProvider.getString(R.string.kDaily)
        }
        // The raw hour and minute are kept beside the formatted label.
        HabitReminderViewEntity(
            timeLabel = dateProvider.formatTime(it.hour, it.minute),
            repetition = frequency,
            hour = it.hour,
            minute = it.minute,
        )
    }
    // postValue lets this suspend function update the LiveData from a non-main thread.
    state.postValue(
        EditHabitViewEntity(
            habit.name,
            habit.timeOfDay,
            reminders
        )
    )
    analytics.onEvent(AnalyticsEvent.Single("habitEditorOpen"))
}
