/*
 * Records that a habit was skipped on a given date string.
 */
package app.habits.data.model

data class Skipped(
    @JvmField
    val id: String,
    @JvmField
    val habitId: String,
    @JvmField
    val date: String,
    @JvmField
    val updatedAt: String
)
