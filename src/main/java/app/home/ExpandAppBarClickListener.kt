/*
 * Any click on the view it is attached to fully expands the home app bar; the clicked view is
 * ignored, so it may be null.
 */
package app.home

import android.view.View
import co.gallerel.home.main.presentation.HomeFragment
import kotlinx.android.synthetic.main.fragment_home.*

class ExpandAppBarClickListener(private val homeFragment: HomeFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        homeFragment.homeAppBarLayout.setExpanded(true)
    }
}
