/*
 * Shows the calendar icon while the app bar is scrolled nearly shut, and hides it otherwise.
 */
package app.home

import android.view.View
import co.gallerel.home.main.presentation.HomeFragment
import com.google.android.material.appbar.AppBarLayout
import kotlinx.android.synthetic.main.fragment_home.*

class AppBarOffsetListener(private val homeFragment: HomeFragment) :
    AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The offset is negative when scrolled up, so flipping its sign gives the scrolled
        // distance; with a 200 px toolbar the icon shows from 150 px.
        if (verticalOffset * -1 >= homeFragment.homeToolbar.height - 50) {
            homeFragment.calendarIcon.visibility = View.VISIBLE
        } else {
            homeFragment.calendarIcon.visibility = View.GONE
        }
    }
}
