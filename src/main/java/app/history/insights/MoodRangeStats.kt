package app.history.insights

import app.cache.model.DayRangeCalculator
import app.mood.repository.MoodRepository

/**
 * Only holds the mood repository and day-range calculator; it has no behavior.
 */
class MoodRangeStats(
    val moodRepository: MoodRepository,
    val rangesProvider: DayRangeCalculator
)
