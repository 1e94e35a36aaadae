/*
 * Click listener that finishes the given manage-habits activity, closing the screen.
 */
package app.habits.manage

import android.view.View
import co.gallerel.home.manage_habits.presentation.ManageHabitsActivity

class CloseClickListener(private val activity: ManageHabitsActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finish()
    }

}
