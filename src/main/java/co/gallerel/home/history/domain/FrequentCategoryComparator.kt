/*
 * Compares category pairs by their Int count alone, in ascending order; the category never affects
 * the result.
 */
package co.gallerel.home.history.domain

import co.gallerel.mood.domain.MoodCategory

import kotlin.Pair

internal class FrequentCategoryComparator : Comparator<Pair<MoodCategory, Int>> {
    override fun compare(
        current: Pair<MoodCategory, Int>,
        successor: Pair<MoodCategory, Int>
    ) = compareValues(current.second, successor.second)
}
