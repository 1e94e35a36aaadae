/*
 * Describes one highlighted mood entry: its id, selected mood, day, and counts of completed
 * habits, feelings and words.
 */
package app.history.insights.highlight

import app.cache.model.DayEntity
import co.gallerel.mood.domain.MoodSelection

data class HighlightDomainEntity(
    val moodId: String,
    val moodSelection: MoodSelection,
    val date: DayEntity,
    val habitsCompleted: Int,
    val feelings: Int,
    val words: Int
)
