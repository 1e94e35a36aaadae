/*
 * Compares feeling pairs by their Int count alone, in ascending order; the percentage list
 * reverses the sorted result.
 */
package co.gallerel.home.history.domain

import co.gallerel.mood.domain.MoodFeeling

import kotlin.Pair

internal class FrequentFeelingComparator : Comparator<Pair<MoodFeeling, Int>> {
    override fun compare(
        current: Pair<MoodFeeling, Int>,
        successor: Pair<MoodFeeling, Int>
    ) = compareValues(current.second, successor.second)
}
