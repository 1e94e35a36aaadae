/*
 * Counts how many times a habit was completed on one date string.
 */
package app.habits.data.model

data class HabitDayCompletion(
    @JvmField
    val id: String,
    @JvmField
    val habitId: String,
    @JvmField
    val date: String,
    @JvmField
    val completions: Int,
    @JvmField
    val updatedAt: String
)
