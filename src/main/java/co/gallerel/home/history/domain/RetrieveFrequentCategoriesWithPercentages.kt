/*
 * Gathers the categories from every stored mood into one flat list, counts each distinct category,
 * and turns its count into a whole-number share of all selections, most frequent first.
 */
package co.gallerel.home.history.domain

import app.history.insights.MoodRangeStats
import co.gallerel.mood.domain.MoodCategory

import kotlin.Pair

internal suspend fun MoodRangeStats.retrieveFrequentCategoriesWithPercentages(): List<Pair<MoodCategory, Int>> {
    val moods = moodRepository.getAllOrdered()
    val categoriesSelected = moods.fold(mutableListOf<MoodCategory>()) { acc, entity ->
        acc.apply { addAll(entity.categories) }
    }
    val categoriesTotalCount = categoriesSelected.size
    return categoriesSelected
        .groupBy { it }
        .map { entry ->
            val entryCount = entry.value.size
            // Integer division truncates: 3 of 7 gives 300 / 7 = 42, so shares can total under
            // 100. With no categories the map body never runs, so zero is never divided.
            entry.key to (((entryCount * 100) / categoriesTotalCount))
        }
        .sortedWith(FrequentCategoryComparator())
        .reversed()
}
