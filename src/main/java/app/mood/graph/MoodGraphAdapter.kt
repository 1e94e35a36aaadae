/*
 * Binds a list of mood entries to the rows of a RecyclerView. Each row shows a title and subtitle,
 * the labels of all five mood levels with at most the recorded one visible, and a status drawable.
 * Callers fill the public items list, and nothing here calls a notify method, so they must notify
 * the adapter themselves.
 */
package app.mood.graph

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import co.gallerel.design.R
import co.gallerel.design.common.MoodLevel
import androidx.recyclerview.widget.RecyclerView

class MoodGraphAdapter : RecyclerView.Adapter<MoodGraphViewHolder>() {

    /**
     * The adapter reads this list directly on each count and bind, so any change needs a matching
     * notify call before the next layout pass.
     */
    val items = mutableListOf<MoodViewEntity>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MoodGraphViewHolder, position: Int) {
        val item = items[position]
        holder.titleView.text = item.title
        holder.subtitleView.text = item.subtitle
        holder.level1Icon.text = MoodLevel.FIRST.label
        holder.level2Icon.text = MoodLevel.SECOND.label
        holder.level3Icon.text = MoodLevel.THIRD.label
        holder.level4Icon.text = MoodLevel.FOURTH.label
        holder.level5Icon.text = MoodLevel.FIFTH.label

        // Every branch calls setIconVisibility, which writes all five icons, so a recycled row
        // never keeps the previous item's visible level; Undefined hides all five.
        when (val level = item.level) {
            is MoodLevelStatus.Defined -> {
                when (level.moodLevel) {
                    MoodLevel.FIRST -> holder.setIconVisibility(level1 = true)
                    MoodLevel.SECOND -> holder.setIconVisibility(level2 = true)
                    MoodLevel.THIRD -> holder.setIconVisibility(level3 = true)
                    MoodLevel.FOURTH -> holder.setIconVisibility(level4 = true)
                    MoodLevel.FIFTH -> holder.setIconVisibility(level5 = true)
                }
            }
            is MoodLevelStatus.Undefined -> holder.setIconVisibility()
        }

        // item.status.icon is a drawable resource id, resolved against the row's own context.
        holder.statusIcon.setImageDrawable(
            ContextCompat.getDrawable(holder.itemView.context, item.status.icon)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoodGraphViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_mood_graph_layout, parent, false)
        return MoodGraphViewHolder(view)
    }
}
