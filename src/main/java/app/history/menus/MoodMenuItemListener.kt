/*
 * Translates a mood menu choice into a MoodSelection and passes it to the fragment's view model.
 */
package app.history.menus

import android.view.MenuItem
import android.widget.PopupMenu
import co.gallerel.home.R
import co.gallerel.home.history.presentation.HistoryFragment
import co.gallerel.mood.domain.MoodSelection

class MoodMenuItemListener(val fragment: HistoryFragment) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // level1 through level5 run from AWESOME down to TERRIBLE; any other id leaves the
        // selection unchanged.
        when (item.itemId) {
            R.id.level1 -> fragment.viewModel.setSelectedMood(MoodSelection.AWESOME)
            R.id.level2 -> fragment.viewModel.setSelectedMood(MoodSelection.GOOD)
            R.id.level3 -> fragment.viewModel.setSelectedMood(MoodSelection.OKAY)
            R.id.level4 -> fragment.viewModel.setSelectedMood(MoodSelection.BAD)
            R.id.level5 -> fragment.viewModel.setSelectedMood(MoodSelection.TERRIBLE)
        }
        // True is returned even for unmatched ids, so the menu treats every click as handled.
        return true
    }
}
