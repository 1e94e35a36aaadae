/*
 * Records a streak count for one habit between String start and end dates; @JvmField exposes each
 * property as a plain Java field.
 */
package app.habits.data.model

data class Streak(
    @JvmField
    val id: String,
    @JvmField
    val habitId: String,
    @JvmField
    val streak: Int,
    @JvmField
    val startDate: String,
    @JvmField
    val endDate: String,
    @JvmField
    val updatedAt: String
)
