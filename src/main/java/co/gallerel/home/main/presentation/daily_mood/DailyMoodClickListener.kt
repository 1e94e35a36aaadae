/*
 * Passes a tap on a day cell to the given callback, along with that day's DayEntity.
 */
package co.gallerel.home.main.presentation.daily_mood

import android.view.View
import app.cache.model.DayEntity

/**
 * The adapter makes a new one on each bind, so day carries the selection state from that bind.
 */
class DailyMoodClickListener(
    private val day: DailyMoodViewEntity,
    private val dayClickAction: (DayEntity) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Clicking the day already selected does nothing.
        if (!day.isSelected) dayClickAction.invoke(day.day)
    }
}
