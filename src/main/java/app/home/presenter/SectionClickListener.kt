/*
 * Turns a click on a section row into a ToggleHabitSection action carrying the section's tab, its
 * section and the inverse of its collapsed state.
 */
package app.home.presenter

import android.view.View
import app.home.HabitSectionAction

class SectionClickListener(private val section: HabitsSectionViewEntity) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        section.action.invoke(
            HabitSectionAction.ToggleHabitSection(
                section.tab,
                section.section,
                !section.isCollapsed
            )
        )
    }
}
