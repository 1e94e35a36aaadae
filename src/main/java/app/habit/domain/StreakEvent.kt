/*
 * Streak events: Idle carries nothing, Skipped carries a habit id and day.
 */
package app.habit.domain

import app.cache.model.DayEntity

sealed class StreakEvent {

    object Idle: StreakEvent()

    data class Skipped(val habitId: String,
                       val day: DayEntity): StreakEvent()

}
