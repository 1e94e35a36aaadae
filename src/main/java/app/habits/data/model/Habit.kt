package app.habits.data.model

import java.util.UUID

/**
 * Every field has a default, so Habit() alone builds one with a fresh random UUID id.
 */
data class Habit(
    val id: String = UUID.randomUUID().toString(),
    val isArchived: Boolean = false,
    val name: String = "",
    val numberOfCompletionsADay: Int = 0,
    val startDate: String = "",
    val period: String = "",
    val repetition: String = "",
    val everyNumberOfDays: Int = 0,
    val everyNumberOfWeeks: Int = 0,
    val daysOfTheWeek: String = "",
    val numberOfDaysAWeek: Int = 0,
)
