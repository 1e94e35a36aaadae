/*
 * Supplies seven fixed pages to a mood picker: positions 1 to 5 show the five mood-level labels,
 * and positions 0 and 6 are blank. Each page is a third of the screen wide. Every bind attaches a
 * listener that passes the page's position to onItemClick.
 */
package app.mood.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.gallerel.design.R
import co.gallerel.design.common.MoodLevel

class MoodPickerAdapter(
    val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<MoodPickerViewHolder>() {
    override fun getItemCount(): Int {
        // the five mood levels with an empty page on each side
        return 7
    }

    override fun onBindViewHolder(holder: MoodPickerViewHolder, position: Int) {
        // The position maps straight to a level, and 0 and 6 fall through to else and get an empty
        // label.
        val content = when (position) {
            1 -> MoodLevel.FIRST.label
            2 -> MoodLevel.SECOND.label
            3 -> MoodLevel.THIRD.label
            4 -> MoodLevel.FOURTH.label
            5 -> MoodLevel.FIFTH.label
            else -> ""
        }
        holder.textView.text = content
        holder.itemView.setOnClickListener(
            MoodPickerClickListener(this, position)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoodPickerViewHolder {
        // Integer division, so on a 1080-pixel-wide screen each page is 360 pixels wide.
        val width = parent.context.resources.displayMetrics.widthPixels / 3
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.mood_picker_page_view, parent, false).apply {
                layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        return MoodPickerViewHolder(view)
    }
}
