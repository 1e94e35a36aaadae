/*
 * Supplies the two manage-habits pages to ViewPager2. Position 0 gives ActiveHabitsFragment and
 * every other position gives ArchivedHabitsFragment, each created through the activity's fragment
 * factory.
 */
package co.gallerel.home.manage_habits.presentation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ManageHabitsPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    /**
     * Going through the fragment manager's factory lets any factory set on it build the pages.
     */
    private val fragmentFactory by lazy { activity.supportFragmentManager.fragmentFactory }
    private val classLoader by lazy { activity.classLoader }

    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment = run {
        when (position) {
            0 -> ActiveHabitsFragment::class.java
            else -> ArchivedHabitsFragment::class.java
        }
    }.let { classType ->
        fragmentFactory.instantiate(classLoader, classType.name)
    }
}
