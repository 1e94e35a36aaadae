/*
 * Display strings for one highlight day; date goes to the details screen.
 */
package app.insights.summary

data class HighlightsViewEntity(
    val moodId: String,
    val emoji: String,
    val date: String,
    val dateLabel: String,
    val habitsCompleted: String,
    val feelings: String,
    val wordsWritten: String
)
