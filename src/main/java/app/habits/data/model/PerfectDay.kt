package app.habits.data.model

/**
 * Tied only to a date, with no habitId, unlike the per-habit records.
 */
data class PerfectDay(
    val id: String,
    val date: String,
    val updatedAt: String
)
