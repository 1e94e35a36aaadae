/*
 * Maps the chosen days item to 7, 30 or 90 and passes that number to the fragment's view model.
 */
package app.history.menus

import android.view.MenuItem
import android.widget.PopupMenu
import co.gallerel.home.R
import co.gallerel.home.history.presentation.HistoryFragment

class DaysMenuItemListener(val fragment: HistoryFragment) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.days7 -> fragment.viewModel.setInsightDays(7)
            R.id.days30 -> fragment.viewModel.setInsightDays(30)
            R.id.days90 -> fragment.viewModel.setInsightDays(90)
        }
        // Returns true for every item, including unrecognised ids, so the menu treats each click
        // as handled.
        return true
    }
}
