/*
 * When scrolling stops, puts the subtitle for the picker's first visible page into its subtitle
 * view. The subtitles list is indexed by adapter position, so it needs an entry for every position
 * that can be first visible.
 */
package app.mood.picker

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.gallerel.design.R
import co.gallerel.design.widgets.mood_picker.MoodPickerView

internal class MoodPickerScrollListener(
    val pickerView: MoodPickerView
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val manager = MoodPickerView.getLayoutManagerOf(pickerView)
            val visibleItemPosition = manager.findFirstVisibleItemPosition()
            val subtitleView = pickerView.findViewById<TextView>(R.id.moodPickerViewSubtitle)
            subtitleView.text = pickerView.subtitles[visibleItemPosition]

        }
    }
}
