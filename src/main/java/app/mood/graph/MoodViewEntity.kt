/*
 * Data for one mood graph row, read by MoodGraphAdapter when binding.
 */
package app.mood.graph

data class MoodViewEntity(
    val title: String,
    val subtitle: String,
    val level: MoodLevelStatus,
    val status: MoodGraphHabitStatus
)
