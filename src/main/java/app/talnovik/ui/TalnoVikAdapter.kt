/*
 * Shows a habit's notes in a RecyclerView and diffs submitted lists with HomeDiffCallback. Each
 * row is a HabitNoteEntry created here and bound with its entry and the habit id given to the
 * adapter.
 */
package app.talnovik.ui

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.ListAdapter
import app.home.HomeDiffCallback
import app.home.TitledItem
import co.gallerel.home.habit_notes.presentation.HabitNoteEntry
import co.gallerel.base.AppHelpers

class TalnoVikAdapter(private val habitId: String) : ListAdapter<TitledItem, NoteViewHolder>(HomeDiffCallback()) {

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        // Every submitted item must be a HabitNoteViewEntity, otherwise this cast throws.
        val entry = getItem(position) as HabitNoteViewEntity

        val noteEntry = holder.itemView as HabitNoteEntry
        noteEntry.bind(entry, habitId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        // 8dp in pixels, the entry's top and bottom margins.
        val margin = AppHelpers.dpToPx(parent.context, 8)

        val noteEntry = HabitNoteEntry(parent.context)
        // Full width, with the height fitted to the content and no side margins.
        noteEntry.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(0, margin, 0, margin)
        }
        return NoteViewHolder(noteEntry)
    }

}
