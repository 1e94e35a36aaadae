/*
 * Stores a habit's reminder time as separate hour and minute integers, plus an enabled flag.
 */
package app.habits.data.model

data class Reminder(
    @JvmField
    val id: String,
    @JvmField
    val habitId: String,
    @JvmField
    val hour: Int,
    @JvmField
    val minute: Int,
    @JvmField
    val isEnabled: Boolean,
    @JvmField
    val updatedAt: String
)
