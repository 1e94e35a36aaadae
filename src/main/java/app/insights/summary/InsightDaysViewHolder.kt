/*
 * Keeps the emoji and label views of one insight-day row, looked up by id once so that
 * InsightDaysAdapter can set them on each bind.
 */
package app.insights.summary

import android.view.View
import android.widget.TextView
import androidx.emoji.widget.EmojiTextView
import androidx.recyclerview.widget.RecyclerView
import co.gallerel.home.R

class InsightDaysViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val emoji: EmojiTextView = itemView.findViewById(R.id.insightDaysEmoji)
    val daysLabel: TextView = itemView.findViewById(R.id.insightDaysTitle)
}
