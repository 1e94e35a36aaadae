/*
 * Shows manage-habit rows in a RecyclerView and diffs list updates with the home screen's diff
 * callback. Each row is inflated as a HabitViewHolder and bound from a ManageHabitViewEntity. The
 * entity's active flag picks the icon, and its callbacks back the action button.
 */
package app.habits.manage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeDiffCallback
import app.home.TitledItem
import co.gallerel.home.R

class ManageHabitsAdapter() : ListAdapter<TitledItem, RecyclerView.ViewHolder>(HomeDiffCallback()) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // These casts assume every submitted item is a ManageHabitViewEntity and every holder came
        // from onCreateViewHolder; any other type throws ClassCastException.
        val viewHolder = holder as HabitViewHolder
        val habit = getItem(position) as ManageHabitViewEntity
        viewHolder.titleView.text = habit.title
        viewHolder.subtitleView.text = habit.subtitle
        if (habit.isActive) {
            viewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_more))
        }else {
            viewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_unarchive_habit))
        }
        viewHolder.actionButton.setOnClickListener(ActionClickListener(habit))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_manage_habits, parent, false)
        return HabitViewHolder(view)
    }

}
