/*
 * Groups a habit's current and longest streak into one value.
 */
package app.habit.repository.domain

import app.habit.domain.StreakDomainEntity

data class HabitStreaks(
    val current: StreakDomainEntity,
    val longest: StreakDomainEntity
)
