/*
 * Immutable streak record for a habit, with a random UUID id by default.
 */
package app.habit.domain

import java.util.UUID

data class StreakDomainEntity(
    val id: String = UUID.randomUUID().toString(),
    val habitId: String,
    val streak: Int = 0,
    val startDate: String,
    val endDate: String
)
