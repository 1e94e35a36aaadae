/*
 * Holds one habits section header's display state and action callback; its title joins label, tab
 * and section, so headers sharing a label still differ.
 */
package app.home.presenter

import app.home.HabitSectionAction
import app.home.TitledItem
import co.gallerel.home.main.presentation.habits.HabitsSection
import co.gallerel.home.main.presentation.habits.HabitsTabs

data class HabitsSectionViewEntity(
    val label: String,
    val tab: HabitsTabs,
    val section: HabitsSection,
    val isCollapsed: Boolean,
    val isEmpty: Boolean,
    val action: (HabitSectionAction) -> Unit
) : TitledItem {
    override val title: String
        get() = label + tab + section
}
