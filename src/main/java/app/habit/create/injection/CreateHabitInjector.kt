/*
 * Declares one inject entry point per target type, so the create-habit activity and its
 * starting-date, repetition and reminder views can each be handed dependencies by a single
 * implementing object.
 */
package app.habit.create.injection

import co.gallerel.home.habit_create.presentation.CreateHabitActivity
import co.gallerel.home.habit_create.presentation.reminder.HabitReminderView
import co.gallerel.home.habit_create.presentation.repetition.HabitRepetitionView
import co.gallerel.home.habit_create.presentation.starting_date.StartingDateOptionsView

interface CreateHabitInjector {
    fun inject(activity: CreateHabitActivity)
    fun inject(startingDateOptionsView: StartingDateOptionsView)
    fun inject(habitRepetitionView: HabitRepetitionView)
    fun inject(habitReminderView: HabitReminderView)
}
