/*
 * Holds one picker page's text view, found once when the holder is created.
 */
package app.mood.picker

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.gallerel.design.R

class MoodPickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val textView = itemView.findViewById<TextView>(R.id.moodSelectionTextView)
}
