/*
 * Describes how often a habit repeats; the count fields default to zero and the day list to empty,
 * so callers pass only the fields they need.
 */
package app.habit.repository.domain

import co.gallerel.habits.domain.model.HabitRepetition

data class RepetitionDomainEntity(
    val repetition: HabitRepetition,
    val everyNumberOfDays: Int = 0,
    val everyNumberOfWeeks: Int = 0,
    val daysOfTheWeek: List<String> = listOf(),
    val numberOfDaysAWeek: Int = 0
)
