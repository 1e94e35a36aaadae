/*
 * Looks up the row's time label, repetition label and remove FrameLayout once per holder so that
 * binding does not repeat findViewById.
 */
package app.habit.reminder

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.gallerel.home.R

class ReminderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val reminderTimeLabel = itemView.findViewById<TextView>(R.id.reminderTimeLabel)
    /**
     * The property named reminderSubtitle comes from reminderRepetitionLabel, and the adapter
     * writes the repetition text into it.
     */
    val reminderSubtitle = itemView.findViewById<TextView>(R.id.reminderRepetitionLabel)
    val removeButton = itemView.findViewById<FrameLayout>(R.id.removeReminderButton)
}
