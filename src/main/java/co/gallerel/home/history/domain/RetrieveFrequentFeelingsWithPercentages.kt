/*
 * Flattens every stored mood's feelings into one list, counts each distinct feeling, and expresses
 * the count as a whole-number percentage of all feeling selections, highest first.
 */
package co.gallerel.home.history.domain

import app.history.insights.MoodRangeStats
import co.gallerel.mood.domain.MoodFeeling

import kotlin.Pair

internal suspend fun MoodRangeStats.retrieveFrequentFeelingsWithPercentages(): List<Pair<MoodFeeling, Int>> {
    val moods = moodRepository.getAllOrdered()
    val feelingsSelected = moods.fold(mutableListOf<MoodFeeling>()) { acc, entity ->
        acc.apply { addAll(entity.feelings) }
    }
    val feelingsTotalCount = feelingsSelected.size
    return feelingsSelected
        .groupBy { it }
        .map { entry ->
            val entryCount = entry.value.size
            // Truncating division means 1 of 3 yields 33, so shares can sum below 100; an empty
            // feeling list skips this lambda, so it never divides by zero.
            entry.key to (((entryCount * 100) / feelingsTotalCount))
        }
        .sortedWith(FrequentFeelingComparator())
        .reversed()
}
