/*
 * Describes a habit and its schedule settings, such as period, repetition and days of the week.
 */
package app.habits.data.model

import java.util.UUID

/**
 * Every property has a default, so Habit() gets a fresh random UUID id each time it is built,
 * while copy() keeps the existing id.
 */
data class Habit(
    @JvmField
    val id: String = UUID.randomUUID().toString(),
    @JvmField
    val isArchived: Boolean = false,
    @JvmField
    val name: String = "",
    @JvmField
    val numberOfCompletionsADay: Int = 0,
    @JvmField
    val startDate: String = "",
    @JvmField
    val period: String = "",
    @JvmField
    val repetition: String = "",
    @JvmField
    val everyNumberOfDays: Int = 0,
    @JvmField
    val everyNumberOfWeeks: Int = 0,
    @JvmField
    val daysOfTheWeek: String = "",
    @JvmField
    val numberOfDaysAWeek: Int = 0,
)
