/*
 * Opens the mood selection bottom sheet with the date title, the current selection and the
 * activity's day as arguments.
 */
package app.mood.create

import android.os.Bundle
import android.view.View
import co.gallerel.home.daily_mood.presentation.DailyMoodDetailsActivity
import co.gallerel.home.daily_mood.presentation.mood_selection.MoodSelectionBottomSheetFragment

class OpenSelectionClickListener (
    private val activity: DailyMoodDetailsActivity,
    private val selectionSource: MoodSelectionViewEntity,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val sheet = MoodSelectionBottomSheetFragment()
        val bundle = Bundle()
        bundle.putString("mood-selection-title", selectionSource.dateTitle)
        // The selection is sent as its enum ordinal, so the number depends on the order in which
        // the MoodSelection constants are declared.
        bundle.putInt("mood-selection-position", selectionSource.moodSelection.ordinal)
        bundle.putString("mood-selection-date", activity.day)
        sheet.arguments = bundle
        sheet.show(activity.supportFragmentManager, "mood-selection")

    }
}
