/*
 * Shows a habit's notes area in one of two modes: an empty-state message, or up to two note rows
 * plus a see-all row. The constructor inflates the layout and starts in the empty state. Callers
 * then pass the note list to showEmptyStateOrNotes, which either reverts to the empty state or
 * delegates to showNotes. When only one note exists, it then hides the second row.
 */
package co.gallerel.home.habit_notes.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.talnovik.ui.HabitNoteViewEntity
import co.gallerel.home.R

class TalnoVikView(context: Context, attrs: AttributeSet?): ConstraintLayout(context, attrs, 0) {

    init {
        inflate(context, R.layout.container_habit_notes, this)

        // Until a list is supplied, only the empty message is visible.
        showEmptyState()
    }

    fun showEmptyState() {
        findViewById<TextView>(R.id.talnoVikEmptyView).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.notesEntriesContainer).visibility = View.GONE
        findViewById<LinearLayout>(R.id.seeAllNotesContainer).visibility = View.GONE
    }

    /**
     * No notes show the empty state; otherwise the first two notes, with the second entry hidden
     * when there is only one.
     */
    fun showEmptyStateOrNotes(notes: List<HabitNoteViewEntity>, habitId: String) {
        if (notes.isEmpty()) {
            showEmptyState()
        } else {
            // With one note, notes[0] fills both rows so showNotes can still bind two entries, and
            // the next line hides the second. With three or more notes, only the first two are
            // shown.
            showNotes(notes[0], notes.getOrElse(1) { notes[0] }, habitId)
            if (notes.size == 1) findViewById<HabitNoteEntry>(R.id.secondNoteEntry).visibility = View.GONE
        }
    }

    /**
     * This always fills exactly two entries and shows the see-all row.
     */
    fun showNotes(firstNote: HabitNoteViewEntity, secondNote: HabitNoteViewEntity, habitId: String) {
        findViewById<TextView>(R.id.talnoVikEmptyView).visibility = View.GONE

        findViewById<LinearLayout>(R.id.notesEntriesContainer).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.seeAllNotesContainer).visibility = View.VISIBLE

        with(findViewById<HabitNoteEntry>(R.id.firstNoteEntry)) {
            visibility = View.VISIBLE
            bind(firstNote, habitId)
        }

        with(findViewById<HabitNoteEntry>(R.id.secondNoteEntry)) {
            visibility = View.VISIBLE
            bind(secondNote, habitId)
        }
    }
}
