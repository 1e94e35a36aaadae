/*
 * Applies each emitted daily-mood list to the home fragment. The adapter always receives the days.
 * When the entity asks for a scroll, the list jumps to the selected day and both scroll buttons
 * are rebound to that position. The file-private items and scrollToSelected properties are aliases
 * for days and scrollToDay, so the position is searched in the very list just submitted.
 */
package app.home

import android.widget.TextView
import androidx.lifecycle.Observer
import co.gallerel.home.main.presentation.daily_mood.DailyMoodListViewEntity
import co.gallerel.home.main.presentation.daily_mood.DailyMoodViewEntity
import co.gallerel.home.R
import co.gallerel.home.main.presentation.HomeFragment

class DailyMoodListObserver(private val fragment: HomeFragment) : Observer<DailyMoodListViewEntity> {

    override fun onChanged(viewEntity: DailyMoodListViewEntity) {
        fragment.dailyMoodAdapter.submitList(viewEntity.days)
        if (viewEntity.scrollToSelected) {
            val selectedDay = viewEntity.selectedDay.day
            // indexOfFirst yields -1 when no DailyMoodViewEntity has the selected day, and that -1 is
            // still stored and passed on.
            val selectedPosition = viewEntity.items.indexOfFirst {
                // Only DailyMoodViewEntity items can match; other item types in the list are
                // passed over.
                it is DailyMoodViewEntity && it.day == selectedDay
            }
            val helper = fragment.dailyMoodHelper
            helper.targetPosition = selectedPosition
            // toInt drops any fraction of the offset before it is used as the pixel offset.
            helper.layoutManager.scrollToPositionWithOffset(selectedPosition, helper.offset.value.toInt())
            // The listeners are replaced on each scrolling update and keep this captured position.
            helper.scrollButtonStart.setOnClickListener(DailyMoodClickListener(0, selectedPosition, helper))
            helper.scrollButtonEnd.setOnClickListener(DailyMoodClickListener(1, selectedPosition, helper))
        }
        // The title updates on every emission, even when scrollToSelected is false.
        val titleLabel = fragment.findCachedViewById(R.id.homeTitleLabel) as TextView
        titleLabel.text = viewEntity.selectedDay.label
    }
}

private val DailyMoodListViewEntity.scrollToSelected get() = scrollToDay
private val DailyMoodListViewEntity.items get() = days
