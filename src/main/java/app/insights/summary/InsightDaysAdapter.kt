/*
 * Shows insight-day rows, each an emoji for a mood and a frequency label. Callers fill the public
 * items list. Binding turns the mood's ordinal into a mood level label and uses a question mark
 * when there is no mood.
 */
package app.insights.summary

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.gallerel.design.common.MoodLevel
import co.gallerel.home.R
import kotlin.NoWhenBranchMatchedException

class InsightDaysAdapter : RecyclerView.Adapter<InsightDaysViewHolder>() {

    val items: MutableList<InsightDaysViewEntity> = mutableListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsightDaysViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_insight_days, parent, false)
        return InsightDaysViewHolder(view)
    }

    override fun onBindViewHolder(holder: InsightDaysViewHolder, position: Int) {
        val data = items[position]
        // A null mood has no level, so the row shows a question mark.
        if (data.mood == null) {
            holder.emoji.text = "❓"
        } else {
            // The five moods, in declaration order, map to the five mood levels
            holder.emoji.text = when (data.mood.ordinal) {
                0 -> MoodLevel.FIRST.label
                1 -> MoodLevel.SECOND.label
                2 -> MoodLevel.THIRD.label
                3 -> MoodLevel.FOURTH.label
                4 -> MoodLevel.FIFTH.label
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // The frequency text is shown as given, with no formatting here.
        holder.daysLabel.text = data.daysFrequency
    }
}
