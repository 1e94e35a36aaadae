/*
 * Holds one completion record linking a habit id to a date string.
 */
package app.habits.data.model

data class Completion(
    @JvmField
    val id: String,
    @JvmField
    val habitId: String,
    @JvmField
    val date: String,
    @JvmField
    val updatedAt: String

)
