/*
 * Shows a list of days and their daily mood in a RecyclerView, diffed by HomeDiffCallback.
 * getItemViewType gives 0 to DailyMoodViewEntity items and 1 to every other TitledItem.
 * onCreateViewHolder turns 0 into a day view and anything else into a month divider.
 * onBindViewHolder fills only day views and leaves dividers as inflated. Taps on the day container
 * go to onDayClicked. The add-mood button gets a TargetClickListener whose first argument is 0
 * when a mood is recorded and 1 when it is not.
 */
package co.gallerel.home.main.presentation.daily_mood

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import app.cache.model.DayEntity
import app.home.HomeDiffCallback
import app.home.TitledItem
import co.gallerel.design.common.MoodLevel
import co.gallerel.home.R
import co.gallerel.mood.domain.MoodSelection
import kotlinx.android.synthetic.main.item_daily_mood.view.*
import co.gallerel.base.AppHelpers

class DailyMoodAdapter(private val onDayClicked: (DayEntity) -> Unit) :
    ListAdapter<TitledItem, DailyMoodViewHolder>(HomeDiffCallback()) {

    override fun onBindViewHolder(
        holder: DailyMoodViewHolder,
        position: Int
    ) {
        // currentList is the list last submitted to ListAdapter; items that are not days match no
        // branch below and bind nothing.
        val item = currentList[position]
        when (item) {
            is DailyMoodViewEntity -> {
                // The cast holds because view type 0, given only to DailyMoodViewEntity, always
                // creates a DailyMoodItemView.
                with(holder.itemView as DailyMoodItemView) {
                    dayOfWeekLabel.text = item.dayOfWeek
                    dayOfMonthLabel.text = item.dayOfMonth
                    val textColor =
                        if (item.isSelected) {
                            AppHelpers.themeColorRes(context, R.attr.tangerineColorTextTertiary)
                        } else {
                            AppHelpers.themeColorRes(context, R.attr.tangerineColorTextPrimary)
                        }
                    // Whatever AppHelpers.themeColorRes returns is read as a color resource id here.
                    dayOfWeekLabel.setTextColor(ContextCompat.getColor(context, textColor))
                    dayOfMonthLabel.setTextColor(ContextCompat.getColor(context, textColor))
                    // Selection wins over today, and 0 removes any background a recycled view
                    // still carries.
                    val backgroundDrawable = when {
                        item.isSelected -> R.drawable.background_day_selected
                        item.isToday -> R.drawable.background_daily_mood_today
                        else -> 0
                    }
                    dayContainer.setBackgroundResource(backgroundDrawable)
                    // isInvisible hides the month view but keeps its layout space; it shows only
                    // when isFirstOrLastDay is true.
                    monthView.isInvisible = !item.isFirstOrLastDay
                    monthLabel.text = item.monthLabel

                    // The first matching branch wins, so a future day that has a mood still shows
                    // no add button.
                    when {
                        item.isDayInTheFuture -> {
                            addMoodButton.isInvisible = true
                        }
                        item.isDailyMood -> {
                            addMoodButton.setBackgroundResource(R.drawable.background_daily_mood_added)
                            addMoodButton.isVisible = true
                            addDailyMoodImage.isGone = true
                            dailyMoodIcon.isVisible = true
                            // Each of the five mood selections maps to its MoodLevel label; a null
                            // mood sets null text, which a TextView shows as empty.
                            dailyMoodIcon.text = when (item.mood) {
                                MoodSelection.AWESOME -> MoodLevel.FIRST.label
                                MoodSelection.GOOD -> MoodLevel.SECOND.label
                                MoodSelection.OKAY -> MoodLevel.THIRD.label
                                MoodSelection.BAD -> MoodLevel.FOURTH.label
                                MoodSelection.TERRIBLE -> MoodLevel.FIFTH.label
                                null -> null
                            }
                            addMoodButton.setOnClickListener(TargetClickListener(0, item))
                        }
                        else -> {
                            addMoodButton.setBackgroundResource(R.drawable.background_add_daily_mood)
                            addMoodButton.isVisible = true
                            addDailyMoodImage.isVisible = true
                            dailyMoodIcon.isGone = true
                            addMoodButton.setOnClickListener(TargetClickListener(1, item))
                        }
                    }

                    // The listener is set on every bind, so a recycled view never keeps the
                    // previous day's callback.
                    dayContainer.setOnClickListener(DailyMoodClickListener(item, onDayClicked))
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DailyMoodViewHolder {
        val view = when (viewType) {
            0 -> DailyMoodItemView(parent.context)
            else -> DailyMoodMonthDividerView(parent.context)
        }

        return DailyMoodViewHolder(view)
    }

    /**
     * Placeholders and any other item that is not a day return 1 and are drawn as month dividers.
     */
    override fun getItemViewType(position: Int): Int {
        return when (currentList[position]) {
            is DailyMoodViewEntity -> 0
            else -> 1
        }
    }
}
