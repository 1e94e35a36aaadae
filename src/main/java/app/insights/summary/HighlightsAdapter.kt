/*
 * Shows highlight days in a RecyclerView. Callers fill the public items list; each row inflates
 * the highlights layout into a HighlightViewHolder. Binding copies the entry's strings into the
 * holder's views and attaches a click listener that opens that day's details.
 */
package app.insights.summary

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.gallerel.home.R

class HighlightsAdapter : RecyclerView.Adapter<HighlightViewHolder>() {

    /**
     * Nothing here notifies the adapter, so code that changes this list must do so itself.
     */
    val items: MutableList<HighlightsViewEntity> = mutableListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HighlightViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_insights_highlights, parent, false)
        return HighlightViewHolder(view)
    }

    override fun onBindViewHolder(holder: HighlightViewHolder, position: Int) {
        val data = items[position]
        holder.emojiView.text = data.emoji
        holder.dateView.text = data.dateLabel
        holder.habitsCompletedView.text = data.habitsCompleted
        holder.feelingsView.text = data.feelings
        holder.wordsView.text = data.wordsWritten
        // A new listener is set on every bind so a reused holder opens the entry it now shows, not
        // an earlier one.
        holder.itemView.setOnClickListener(HighlightClickListener(holder, data))
    }
}
