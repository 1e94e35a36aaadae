package app.habits.data.model

import java.util.UUID

/**
 * Defaults give each instance a random UUID id and an empty updatedAt.
 */
data class HabitWeekCompletion(
    val id: String = UUID.randomUUID().toString(),
    val habitId: String,
    val year: Int,
    val weekOfYear: Int,
    val updatedAt: String = ""
)
