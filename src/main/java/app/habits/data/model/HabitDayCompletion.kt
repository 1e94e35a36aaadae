package app.habits.data.model

/**
 * Holds a completion count for a habit on one date, unlike Completion.
 */
data class HabitDayCompletion(
    val id: String,
    val habitId: String,
    val date: String,
    val completions: Int,
    val updatedAt: String
)
