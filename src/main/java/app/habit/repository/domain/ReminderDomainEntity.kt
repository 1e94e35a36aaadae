/*
 * Stores one reminder's time as separate hour and minute integers, plus an enabled flag.
 */
package app.habit.repository.domain

data class ReminderDomainEntity(
    val id: String,
    val hour: Int,
    val minute: Int,
    val isEnabled: Boolean,
    val updatedAt: String
)
