/*
 * Click handler that runs onBackPressed, so the click follows the same path as the system back
 * action.
 */
package app.habit.create.ui

import android.view.View

import co.gallerel.home.habit_create.presentation.CreateHabitActivity

internal class NavigateBackClickListener(private val activity: CreateHabitActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.onBackPressed()
    }
}
