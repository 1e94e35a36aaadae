/*
 * Marks a habit for one week, keyed by year and weekOfYear; each instance gets a new random UUID
 * by default.
 */
package app.habits.data.model

import java.util.UUID

data class HabitWeekCompletion(
    @JvmField
    val id: String = UUID.randomUUID().toString(),
    @JvmField
    val habitId: String,
    @JvmField
    val year: Int,
    @JvmField
    val weekOfYear: Int,
    @JvmField
    val updatedAt: String = ""
)
