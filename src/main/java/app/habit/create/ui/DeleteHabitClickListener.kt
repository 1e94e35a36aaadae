/*
 * Click handler that asks the activity to show its delete dialog, using the name of the habit
 * captured when the listener was built.
 */
package app.habit.create.ui

import android.view.View

import co.gallerel.home.habit_create.presentation.CreateHabitActivity

internal class DeleteHabitClickListener(
    private val activity: CreateHabitActivity,
    private val habit: EditHabitViewEntity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.showDeleteHabitDialog(habit.name)
    }
}
