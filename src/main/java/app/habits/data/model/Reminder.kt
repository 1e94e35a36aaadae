package app.habits.data.model

/**
 * hour and minute are plain Ints, and nothing here checks their range.
 */
data class Reminder(
    val id: String,
    val habitId: String,
    val hour: Int,
    val minute: Int,
    val isEnabled: Boolean,
    val updatedAt: String
)
