/*
 * Injectable holder that pairs the mood repository with the day range calculator; it declares no
 * methods.
 */
package app.history.insights

import app.cache.model.DayRangeCalculator
import app.mood.repository.MoodRepository
import javax.inject.Inject

class MoodRangeStats @Inject constructor(
    val moodRepository: MoodRepository,
    val rangesProvider: DayRangeCalculator
)
