/*
 * Records a date as a perfect day, with no habit id attached.
 */
package app.habits.data.model

data class PerfectDay(
    @JvmField
    val id: String,
    @JvmField
    val date: String,
    @JvmField
    val updatedAt: String
)
