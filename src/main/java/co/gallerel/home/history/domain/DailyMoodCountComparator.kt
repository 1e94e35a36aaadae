/*
 * Compares mood and day-count pairs by the count alone, so the mood, null included, never affects
 * order, and equal counts compare as 0.
 */
package co.gallerel.home.history.domain

import co.gallerel.mood.domain.MoodSelection

import kotlin.Pair

/**
 * Orders by day count, ascending; callers reverse it to get the most frequent mood first.
 */
internal class DailyMoodCountComparator : Comparator<Pair<MoodSelection?, Int>> {
    override fun compare(
        current: Pair<MoodSelection?, Int>,
        successor: Pair<MoodSelection?, Int>
    ) = compareValues(current.second, successor.second)
}
