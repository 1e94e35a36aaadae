package app.home

import android.widget.TextView
import app.home.dailymood.DailyMoodItem
import app.home.dailymood.HomeListViewEntity
import co.gallerel.home.R
import co.gallerel.home.main.presentation.HomeFragment
import app.scope.r_2

class HomeListObserver(private val fragment: HomeFragment) : r_2<HomeListViewEntity> {

    override fun a(viewEntity: HomeListViewEntity) {
        fragment.dailyMoodAdapter.n(viewEntity.items)
        if (viewEntity.scrollToSelected) {
            val selectedDay = viewEntity.header.selectedDay
            // indexOfFirst yields -1 when no DailyMoodItem has the selected day, and that -1 is
            // still stored and passed on.
            val selectedPosition = viewEntity.items.indexOfFirst {
                it is DailyMoodItem && it.day == selectedDay
            }
            val helper = fragment.dailyMoodHelper
            helper.selectedPosition = selectedPosition
            helper.layoutManager.E1(selectedPosition, helper.scrollOffset.toInt())
            // The listeners are replaced on each scrolling update and keep this captured position.
            helper.previousButton.setOnClickListener { helper.showPrevious(selectedPosition) }
            helper.nextButton.setOnClickListener { helper.showNext(selectedPosition) }
        }
        // The title updates on every emission, even when scrollToSelected is false.
        val titleLabel = fragment.findCachedViewById(R.id.homeTitleLabel) as TextView
        titleLabel.text = viewEntity.header.title
    }
}
