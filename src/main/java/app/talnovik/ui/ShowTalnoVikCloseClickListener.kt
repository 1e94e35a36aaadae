/*
 * Closes the notes screen on click by finishing the activity it holds.
 */
package app.talnovik.ui

import android.view.View
import co.gallerel.home.habit_notes.presentation.ShowTalnoVikActivity

class ShowTalnoVikCloseClickListener(private val activity: ShowTalnoVikActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.finish()
    }

}
