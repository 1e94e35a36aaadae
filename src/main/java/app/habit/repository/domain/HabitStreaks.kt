package app.habit.repository.domain

/**
 * Both fields are required, so a habit without a streak still needs entities for each.
 */
data class HabitStreaks(
    val current: StreakDomainEntity,
    val longest: StreakDomainEntity
)
