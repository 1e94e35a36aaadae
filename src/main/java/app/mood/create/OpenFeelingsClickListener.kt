/*
 * Opens the mood feelings bottom sheet over the details screen. The feelings list supplies the
 * chosen positions, and feelingsSource supplies only the title.
 */
package app.mood.create

import android.os.Bundle
import android.view.View
import co.gallerel.home.daily_mood.presentation.DailyMoodDetailsActivity
import co.gallerel.home.daily_mood.presentation.mood_feelings.MoodFeelingsBottomSheetFragment
import co.gallerel.mood.domain.MoodFeeling

class OpenFeelingsClickListener (
    private val activity: DailyMoodDetailsActivity,
    private val feelings: List<MoodFeeling>,
    private val feelingsSource: MoodFeelingsAndLabel,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val sheet = MoodFeelingsBottomSheetFragment()
        val bundle = Bundle()
        // Only constants at ordinals 0 to 17 are checked, and the result follows declaration
        // order. Chosen feelings at ordinals 9 and 3 are sent as [3, 9].
        val selected = MoodFeeling.values().slice(0 until 18)
        bundle.putIntegerArrayList(
            "mood-selected-position",
            ArrayList(selected.filter { it in feelings }.map { it.ordinal })
        )
        bundle.putString("mood-feelings-title", feelingsSource.feelingsTitleLabel)
        sheet.arguments = bundle
        sheet.show(activity.supportFragmentManager, "mood-feelings")
    }
}
