/*
 * Builds habit tab labels from string resources, using the single string for a count of one and a
 * count-formatted string otherwise, and keeps per-section expansion flags.
 */
package app.home.presenter

import app.cache.model.DateHelper
import app.data.StringProvider
import co.gallerel.home.main.presentation.habits.HabitsSection
import co.gallerel.home.main.presentation.habits.HabitsTabs

class HabitsPresenter(
    private val stringsProvider: StringProvider,
    private val dateProvider: DateHelper,
    val habitCardViewMapper: HabitCardMapper
) {

    /**
     * Public and mutable, so callers read and write expansion state directly; a section without an
     * entry has no stored state.
     */
    val sectionExpanded = mutableMapOf<HabitsSection, Boolean>()

    /**
     * Only the resource pair for the given tab is read; count 0 also takes the formatted branch,
     * e.g. skippedManyRes formatted with 0.
     */
    fun labelFor(
        tab: HabitsTabs,
        count: Int,
        todoOneRes: Int,
        todoManyRes: Int,
        completedOneRes: Int,
        completedManyRes: Int,
        skippedOneRes: Int,
        skippedManyRes: Int
    ): String = when (tab) {
        // Example: count 3 formats todoManyRes with 3; count 1 reads todoOneRes as is.
        HabitsTabs.TODO -> if (count == 1) stringsProvider.getString(
            todoOneRes
        ) else stringsProvider.getFormattedString(todoManyRes, count)
        HabitsTabs.COMPLETED -> if (count == 1) stringsProvider.getString(
            completedOneRes
        ) else stringsProvider.getFormattedString(completedManyRes, count)
        HabitsTabs.SKIPPED -> if (count == 1) stringsProvider.getString(
            skippedOneRes
        ) else stringsProvider.getFormattedString(skippedManyRes, count)
    }
}
