/*
 * Holds what a month calendar shows, with weekday labels, the month label and its days, plus
 * callbacks that page back or forward.
 */
package app.habit.details

import app.calendar.DayOfMonthViewEntity

data class HabitCalendarViewEntity(
    val daysOfTheWeekLabels: List<String>,
    val monthLabel: String,
    val days: List<DayOfMonthViewEntity>,
    val moveBackAction: () -> Unit,
    val moveForwardAction: () -> Unit
)
