package app.cache.model

/**
 * Data class describing a single week.
 *
 * @property year The year of the week.
 * @property weekOfYear The week number of the year.
 * @property firstDay The first day of the week.
 * @property lastDay The last day of the week.
 */
data class WeekData(
    val year: Int,
    val weekOfYear: Int,
    val firstDay: DayEntity,
    val lastDay: DayEntity
)
