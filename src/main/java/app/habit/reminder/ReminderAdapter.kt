/*
 * Shows reminders in a RecyclerView by inflating item_habit_reminder for each row and filling in
 * the time and repetition text. Taps go back to the caller through the edit and delete lambdas
 * passed at construction.
 */
package app.habit.reminder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.home.HomeDiffCallback
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.home.TitledItem
import co.gallerel.home.R

class ReminderAdapter(
    private val edit: (HabitReminderViewEntity) -> Unit,
    private val delete: (HabitReminderViewEntity) -> Unit
) :
    ListAdapter<TitledItem, RecyclerView.ViewHolder>(HomeDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ReminderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_habit_reminder, parent, false)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both casts require every submitted item to be a HabitReminderViewEntity held in a
        // ReminderViewHolder, and any other TitledItem throws ClassCastException.
        val viewHolder = holder as ReminderViewHolder
        val viewEntity = getItem(position) as HabitReminderViewEntity
        viewHolder.reminderTimeLabel.text = viewEntity.timeLabel
        viewHolder.reminderSubtitle.text = viewEntity.repetition
        // Listeners are replaced on each bind so a recycled holder reports the entity now at its
        // position. The remove button deletes, and a tap elsewhere on the row edits.
        viewHolder.removeButton.setOnClickListener { delete(viewEntity) }
        viewHolder.itemView.setOnClickListener { edit(viewEntity) }
    }

}
