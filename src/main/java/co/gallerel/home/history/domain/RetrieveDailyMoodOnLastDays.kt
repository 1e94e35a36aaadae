/*
 * Tallies moods over the last given number of days. Each day's date is looked up in the mood
 * repository, and days with no entry are dropped. The entries are then grouped by mood, counted,
 * sorted and reversed.
 */
package co.gallerel.home.history.domain

import app.history.insights.MoodRangeStats
import app.mood.repository.MoodDomainEntity
import co.gallerel.mood.domain.MoodSelection

import kotlin.Pair

internal suspend fun MoodRangeStats.retrieveDailyMoodOnLastDays(days: Int): List<Pair<MoodSelection?, Int>> {
    val result = rangesProvider
        .getLastDays(days)
        .mapNotNull { moodRepository.getById(it.date) }

        .groupBy(keySelector = MoodDomainEntity::mood)
        .map { entry -> entry.key to entry.value.size }
        .sortedWith(DailyMoodCountComparator())
        .reversed()
    val resultSum = result.sumOf { it.second }
    // Days without an entry become one trailing null-mood pair, so the counts add up to days; for
    // example, 7 days with 5 entries appends (null, 2).
    return if (resultSum < days) {
        result + listOf(Pair(null, days - resultSum))
    } else {
        result
    }
}
