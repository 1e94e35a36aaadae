/*
 * Holds what one day cell shows (labels, selection, today and future flags and the recorded mood)
 * plus a callback that receives a DayEntity.
 */
package co.gallerel.home.main.presentation.daily_mood

import app.cache.model.DayEntity
import app.home.TitledItem
import co.gallerel.mood.domain.MoodSelection

data class DailyMoodViewEntity(
    val id: String,
    val day: DayEntity,
    val isToday: Boolean,
    val dayOfWeek: String,
    val dayOfMonth: String,
    val isSelected: Boolean,
    val isFirstOrLastDay: Boolean,
    val monthLabel: String,
    val isDayInTheFuture: Boolean,
    val isDailyMood: Boolean,
    val mood: MoodSelection?,
    val trackMoodAction: (DayEntity) -> Unit
) : TitledItem {
    override val title: String
        get() = id

    // Equality only looks at id, mood state and selection, through hashCode
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        return other is DailyMoodViewEntity && other.hashCode() == hashCode()
    }

    /**
     * Sums the field hashes, so entities with the same id, isDailyMood, isSelected and mood are
     * equal even when their labels, isToday or day differ.
     */
    override fun hashCode(): Int =
        id.hashCode() + isDailyMood.hashCode() + isSelected.hashCode() + (mood?.hashCode() ?: 0)
}
