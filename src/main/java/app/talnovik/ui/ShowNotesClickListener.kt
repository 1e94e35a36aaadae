/*
 * Opens the notes screen for one habit. On click it builds an explicit intent by class name within
 * this app's package, passes the habit id as an extra and starts the screen for a result.
 */
package app.talnovik.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import co.gallerel.home.habit_notes.presentation.TalnoVikView

class ShowNotesClickListener(private val view: TalnoVikView, private val habitId: String) : View.OnClickListener {

    override fun onClick(v: View) {
        // The view's context must be an Activity, otherwise this cast throws ClassCastException.
        val activity = view.context as Activity
        val packageName = activity.packageName
        val intent = Intent().setClassName(packageName, "co.gallerel.home.habit_notes.presentation.ShowTalnoVikActivity")
        intent.putExtra("extra-string", habitId)
        // The result comes back to activity under request code 12345.
        activity.startActivityForResult(intent, 12345)
    }


}
