/*
 * Immutable summary of habit statistics, with an optional starting date.
 */
package app.habits.stats

data class HabitsStats(
    val perfectDays: Int,
    val totalHabitsCompleted: Int,
    val startingDate: String?,
    val averagePerDay: Float
)
