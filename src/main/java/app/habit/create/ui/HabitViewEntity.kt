/*
 * Values collected for a new habit. SaveHabitClickListener fills it from the form views, trimming
 * the name, and passes it to storeNewHabit.
 */
package app.habit.create.ui

import app.habit.frequency.Frequency
import app.habit.reminder.HabitReminderViewEntity
import app.habit.startingdate.SelectedStartingDate

import co.gallerel.habits.domain.model.HabitTimeOfDay

data class HabitViewEntity(
    val name: String,
    val startingDate: SelectedStartingDate,
    val repetition: Frequency,
    val completionsPerDay: Int,
    val timeOfDay: HabitTimeOfDay,
    val reminders: List<HabitReminderViewEntity>,
)
