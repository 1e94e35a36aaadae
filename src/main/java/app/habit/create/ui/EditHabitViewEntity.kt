/*
 * Form values saved when editing: name, time of day and reminders, without starting date,
 * repetition or completions.
 */
package app.habit.create.ui

import app.habit.reminder.HabitReminderViewEntity

import co.gallerel.habits.domain.model.HabitTimeOfDay

data class EditHabitViewEntity(
    val name: String,
    val timeOfDay: HabitTimeOfDay,
    val reminders: List<HabitReminderViewEntity>,
)
