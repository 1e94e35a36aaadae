package app.habits.data.model

/**
 * Dates and updatedAt are plain strings, and no format is enforced here.
 */
data class Streak(
    val id: String,
    val habitId: String,
    val streak: Int,
    val startDate: String,
    val endDate: String,
    val updatedAt: String
)
