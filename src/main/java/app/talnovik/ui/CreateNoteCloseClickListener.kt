/*
 * Closes the note-creation screen on click by finishing the activity it holds, without saving the
 * typed text.
 */
package app.talnovik.ui

import android.view.View
import co.gallerel.home.habit_notes.presentation.CreateHabitNoteActivity

class CreateNoteCloseClickListener(private val activity: CreateHabitNoteActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }

}
