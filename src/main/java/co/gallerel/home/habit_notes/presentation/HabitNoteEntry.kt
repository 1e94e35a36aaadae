/*
 * Displays one habit note as a row: a header with the note's date followed by the tap-to-edit
 * text, the note content, and an image icon with a counter that appears only when the note has
 * images. bind fills all three parts. It also installs a click listener that opens the note editor
 * activity by class name, passes the habit id and note id as string extras, and waits for a
 * result.
 */
package co.gallerel.home.habit_notes.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.talnovik.ui.HabitNoteViewEntity
import co.gallerel.home.R

class HabitNoteEntry @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        // Inflates the layout into this view, so every findViewById below searches the inflated
        // children.
        inflate(context, R.layout.container_habit_note_entry, this)
    }

    private fun setContent(content: String) {
        findViewById<TextView>(R.id.notesEntryContent).text = content
    }

    private fun setDateAndTime(dateAndTime: String) {
        findViewById<TextView>(R.id.notesEntryHeader).text = "$dateAndTime ${context.getString(R.string.kTapToEdit)}"
    }

    private fun setImagesCounter(nrImages: Int) {
        // A count of zero hides both the icon and the counter; any other count, for example 3,
        // shows both with the text "3".
        if (nrImages == 0) {
            findViewById<ImageView>(R.id.notesEntryImagesIcon).visibility = View.GONE
            findViewById<TextView>(R.id.notesEntryImagesCounter).visibility = View.GONE

        } else {
            findViewById<ImageView>(R.id.notesEntryImagesIcon).visibility = View.VISIBLE
            findViewById<TextView>(R.id.notesEntryImagesCounter).visibility = View.VISIBLE
            findViewById<TextView>(R.id.notesEntryImagesCounter).text = nrImages.toString()
        }
    }

    fun bind(note: HabitNoteViewEntity, habitId: String) {
        setDateAndTime(note.date)
        setContent(note.content)
        setImagesCounter(note.nrImages)

        // Each bind replaces the previous listener, so a reused row opens the note it was last
        // bound to.
        setOnClickListener {
            // Clicking throws ClassCastException unless the view was created with an Activity
            // context.
            val activity = context as Activity
            val stringsToSend = listOf(habitId, note.id)

            // Builds an explicit intent by class name; habitId goes under "extra-string" and
            // note.id under "extra-string_1".
            val intent = Intent()
                .setClassName(activity.packageName, "co.gallerel.home.habit_notes.presentation.CreateHabitNoteActivity")
                .also { intent: Intent ->

                    stringsToSend.forEachIndexed { index, string ->
                        if (index == 0) {
                            intent.putExtra("extra-string", string)
                        } else {
                            intent.putExtra("extra-string_$index", string)
                        }
                    }
                }

            // The result returns to the hosting activity's onActivityResult with request code
            // 12345.
            activity.startActivityForResult(intent, 12345)
        }

    }

}
