/*
 * Shows a popup anchored to the insight days label that offers 7, 30 and 90 day ranges;
 * DaysMenuItemListener handles the choice for the same fragment.
 */
package app.history.menus

import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import co.gallerel.home.R
import co.gallerel.home.history.presentation.HistoryFragment

class DaysMenuClickListener(private val fragment: HistoryFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(fragment) {
            val popup = PopupMenu(
                requireContext(),
                getChildView<TextView>(R.id.insightDaysLabel)
            )
            popup.menuInflater.inflate(R.menu.insights_days_menu, popup.menu)
            // Each title is set in code from one formatted string, so the count shows, and it
            // replaces the title from the menu resource. These numbers must match the ones
            // DaysMenuItemListener passes to setInsightDays.
            popup.menu.findItem(R.id.days7).title = getString(R.string.kNDays, 7)
            popup.menu.findItem(R.id.days30).title = getString(R.string.kNDays, 30)
            popup.menu.findItem(R.id.days90).title = getString(R.string.kNDays, 90)
            popup.setOnMenuItemClickListener(DaysMenuItemListener(this))
            popup.show()
        }
    }
}
