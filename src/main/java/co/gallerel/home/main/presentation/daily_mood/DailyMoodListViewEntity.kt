/*
 * Groups the day list items with the selected day and a scrollToDay flag.
 */
package co.gallerel.home.main.presentation.daily_mood

import app.home.SelectedDayViewEntity
import app.home.TitledItem

data class DailyMoodListViewEntity(
    val days: List<TitledItem>,
    val selectedDay: SelectedDayViewEntity,
    val scrollToDay: Boolean
)
