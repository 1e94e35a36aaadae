/*
 * Shows the mood menu as a popup anchored to the average mood label; MoodMenuItemListener handles
 * the selection for the same fragment.
 */
package app.history.menus

import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import co.gallerel.home.R
import co.gallerel.home.history.presentation.HistoryFragment

class MoodMenuClickListener(private val fragment: HistoryFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(fragment) {
            // Inside with(fragment), requireContext and getChildView resolve on the fragment, so
            // it must be attached or requireContext throws.
            val popup = PopupMenu(
                requireContext(),
                getChildView<TextView>(R.id.completionsAverageMood)
            )
            popup.menuInflater.inflate(R.menu.insights_mood_menu, popup.menu)
            popup.setOnMenuItemClickListener(MoodMenuItemListener(this))
            popup.show()
        }
    }
}
