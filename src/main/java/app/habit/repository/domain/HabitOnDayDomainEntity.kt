/*
 * Pairs a habit with its status, completion count, current and longest streaks, and whether it is
 * a habit day.
 */
package app.habit.repository.domain

import app.habit.domain.StreakDomainEntity
import co.gallerel.habits.domain.model.HabitStatus

data class HabitOnDayDomainEntity(
    val habit: HabitDomainEntity,
    val status: HabitStatus,
    val numberOfCompletions: Int,
    val currentStreak: StreakDomainEntity,
    val longestStreak: StreakDomainEntity,
    val isHabitDay: Boolean,
)
