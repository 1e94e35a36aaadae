/*
 * Immutable pairing of a cached day entity and a label string.
 */
package app.home

import app.cache.model.DayEntity

data class SelectedDayViewEntity(
    val day: DayEntity,
    val label: String
)
