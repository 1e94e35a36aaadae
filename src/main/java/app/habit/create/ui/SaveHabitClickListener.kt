/*
 * Handles the save button by reading the form views into an entity and handing it to the view
 * model, then closing the activity. In edit mode only name, time of day and reminders are read and
 * passed with the habit id to updateHabit. Otherwise all six fields, including starting date,
 * repetition and completions per day, go to storeNewHabit. The activity finishes straight after
 * the call, without waiting for the save, which relies on the view model's NonCancellable launch
 * to finish the write.
 */
package app.habit.create.ui

import android.view.View

import co.gallerel.design.widgets.MoreOrLessView
import co.gallerel.home.R
import co.gallerel.home.habit_create.presentation.CreateHabitActivity
import co.gallerel.home.habit_create.presentation.reminder.HabitReminderView
import co.gallerel.home.habit_create.presentation.repetition.HabitRepetitionView
import co.gallerel.home.habit_create.presentation.starting_date.StartingDateOptionsView
import co.gallerel.home.habit_create.presentation.time_of_day.HabitTimeOfDayView

import com.google.android.material.textfield.TextInputEditText

internal class SaveHabitClickListener(private val activity: CreateHabitActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // A habit id selects edit mode; without one a new habit is created.
        if (activity.isEditHabit) {
            // The edit name is not trimmed, unlike the create path below.
            val editHabitViewEntity = EditHabitViewEntity(
                name = activity.findViewById<TextInputEditText>(R.id.habitNameEditText).text.toString(),
                timeOfDay = activity.findViewById<HabitTimeOfDayView>(R.id.habitTimeOfDayView).getSelected(),
                reminders = activity.findViewById<HabitReminderView>(R.id.habitReminderView).reminders,
            )
            // If habitId is null, nothing is saved, yet the activity still finishes.
            activity.habitId?.let { habitId ->
                activity.viewModel.updateHabit(habitId, editHabitViewEntity)
            }
        } else {
            val createHabitViewEntity = HabitViewEntity(
                name = activity.findViewById<TextInputEditText>(R.id.habitNameEditText).text.toString().trim(),
                startingDate = activity.findViewById<StartingDateOptionsView>(R.id.startingDateView).getSelected(),
                repetition = activity.findViewById<HabitRepetitionView>(R.id.habitRepetitionView).getSelected(),
                completionsPerDay = activity.findViewById<MoreOrLessView>(R.id.completionsMoreOrLessView).value,
                timeOfDay = activity.findViewById<HabitTimeOfDayView>(R.id.habitTimeOfDayView).getSelected(),
                reminders = activity.findViewById<HabitReminderView>(R.id.habitReminderView).reminders,
            )
            activity.viewModel.storeNewHabit(createHabitViewEntity)
        }

        activity.finish()
    }
}
