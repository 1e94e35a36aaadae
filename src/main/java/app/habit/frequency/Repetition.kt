/*
 * Sealed weekly pattern, given either as a count of days a week or as an explicit list of
 * DaysOfTheWeek.
 */
package app.habit.frequency

import co.gallerel.base.date.DaysOfTheWeek

sealed class Repetition {
    data class NumberOfDaysAWeek(val value: Int) : Repetition()
    data class OnTheseDays(val days: List<DaysOfTheWeek>) : Repetition()
}
