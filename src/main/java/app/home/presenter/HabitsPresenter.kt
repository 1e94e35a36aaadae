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
     * Stored expanded state per section; a section with no entry has no recorded state.
     */
    val sectionExpanded = mutableMapOf<HabitsSection, Boolean>()

    /**
     * Each tab uses its own resource pair: the first id, unformatted, when count is exactly 1,
     * else the second formatted with count.
     */
    fun labelFor(
        tab: HabitsTabs,
        count: Int,
        tab1ZeroRes: Int,
        tab1ListRes: Int,
        tab2ZeroRes: Int,
        tab2ListRes: Int,
        tab3ZeroRes: Int,
        tab3ListRes: Int
    ): String = when (tab) {
        // Example: count 3 formats tab1ListRes with 3; count 1 reads tab1ZeroRes as is.
        HabitsTabs.TODO -> if (count == 1) stringsProvider.getString(
            tab1ZeroRes
        ) else stringsProvider.getFormattedString(tab1ListRes, count)
        HabitsTabs.COMPLETED -> if (count == 1) stringsProvider.getString(
            tab2ZeroRes
        ) else stringsProvider.getFormattedString(tab2ListRes, count)
        HabitsTabs.SKIPPED -> if (count == 1) stringsProvider.getString(
            tab3ZeroRes
        ) else stringsProvider.getFormattedString(tab3ListRes, count)
    }
}
