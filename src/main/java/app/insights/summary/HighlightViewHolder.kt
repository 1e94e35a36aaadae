/*
 * Keeps the five views of one highlight row, looked up by id once when the holder is built, so
 * HighlightsAdapter can fill them on every bind. The inflated layout must contain all five ids.
 */
package app.insights.summary

import android.view.View
import android.widget.TextView
import androidx.emoji.widget.EmojiTextView
import androidx.recyclerview.widget.RecyclerView
import co.gallerel.home.R

class HighlightViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val emojiView: EmojiTextView = itemView.findViewById(R.id.highlightDayEmoji)
    val dateView: TextView = itemView.findViewById(R.id.highlightDayDate)
    val habitsCompletedView: TextView = itemView.findViewById(R.id.highlightDayCompletedText)
    val feelingsView: TextView = itemView.findViewById(R.id.highlightDayFeelingsText)
    val wordsView: TextView = itemView.findViewById(R.id.highlightDayWordsText)
}
