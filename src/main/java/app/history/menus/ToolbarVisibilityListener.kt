/*
 * Reacts to each app bar scroll offset by setting the history toolbar's visibility, and looks up
 * both views on the fragment on every call.
 */
package app.history.menus

import android.view.View
import co.gallerel.home.R
import co.gallerel.home.history.presentation.HistoryFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar

class ToolbarVisibilityListener(private val fragment: HistoryFragment) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // The toolbar is shown only while the app bar is fully collapsed
        with((fragment.getChildView<AppBarLayout>(R.id.historyAppBarLayout)).height) {
            val toolbar = fragment.getChildView<MaterialToolbar>(R.id.historyToolbar)
            // The offset turns negative as the bar scrolls up; full collapse equals minus the bar
            // height less the toolbar height, so a 300 px bar with a 56 px toolbar collapses at
            // -244.
            if (verticalOffset == -(this - toolbar.height)) {
                fragment.getChildView<MaterialToolbar>(R.id.historyToolbar)
                    .visibility = View.VISIBLE
            } else {
                // INVISIBLE hides the toolbar but keeps its space in the layout, unlike GONE.
                fragment.getChildView<MaterialToolbar>(R.id.historyToolbar)
                    .visibility = View.INVISIBLE
            }
        }
    }
}
