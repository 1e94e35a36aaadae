package app.habits.data.model

/**
 * Looked up and deleted by habitId and date through getSkipped and deleteSkipped.
 */
data class Skipped(
    val id: String,
    val habitId: String,
    val date: String,
    val updatedAt: String
)
