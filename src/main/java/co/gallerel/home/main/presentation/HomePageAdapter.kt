/*
 * Supplies one fragment per home section to a ViewPager2. The page index matches the index in the
 * section array.
 */
package co.gallerel.home.main.presentation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class HomePageAdapter(activity: FragmentActivity, private val sections: Array<HomeSection>) : FragmentStateAdapter(activity) {


	private val fragmentFactory by lazy {
		activity.supportFragmentManager.fragmentFactory
	}

	private val classLoader by lazy {
		activity.classLoader
	}

	override fun getItemCount(): Int {
		return sections.size
	}

	override fun createFragment(position: Int): Fragment {
		// Instantiates the fragment by class name through the activity's FragmentManager factory,
		// so any custom factory installed there builds it.
		return fragmentFactory.instantiate(classLoader, sections[position].fragmentClass.name)
	}
}
