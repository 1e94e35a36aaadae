package app.habits.data.model

/**
 * Dates and timestamps are plain strings, and this class imposes no format.
 */
data class Completion(
    val id: String,
    val habitId: String,
    val date: String,
    val updatedAt: String

)
