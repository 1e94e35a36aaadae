/*
 * Finishes the given habit details activity whenever a view this listener is attached to is
 * clicked.
 */
package app.habit.details

import android.view.View
import co.gallerel.home.habit_details.presentation.HabitDetailsActivity

class ActivityCloseListener(private val activity: HabitDetailsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
