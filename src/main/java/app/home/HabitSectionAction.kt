/*
 * Sealed action type with one case, which carries a habit tab, a section within it and a collapsed
 * flag.
 */
package app.home

import co.gallerel.home.main.presentation.habits.HabitsSection
import co.gallerel.home.main.presentation.habits.HabitsTabs

sealed class HabitSectionAction {
    data class ToggleHabitSection(
        val tab: HabitsTabs,
        val section: HabitsSection,
        val isCollapsed: Boolean
    ) : HabitSectionAction()
}
