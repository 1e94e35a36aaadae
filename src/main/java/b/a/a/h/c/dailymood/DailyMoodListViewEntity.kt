package b.a.a.h.c.dailymood

import app.home.SelectedDayViewEntity
import app.home.TitledItem

/**
 * days mixes day entries with other items that are drawn as month dividers.
 */
data class DailyMoodListViewEntity(
    val days: List<TitledItem>,
    val selectedDay: SelectedDayViewEntity,
    val scrollToDay: Boolean
)
