/*
 * Opens the mood categories bottom sheet over the details screen. It passes the already chosen
 * categories as ordinals, along with the selection label.
 */
package app.mood.create

import android.os.Bundle
import android.view.View
import co.gallerel.home.daily_mood.presentation.DailyMoodDetailsActivity
import co.gallerel.home.daily_mood.presentation.mood_categories.MoodCategoriesBottomSheetFragment
import co.gallerel.mood.domain.MoodCategory

class OpenCategoriesClickListener (
    private val activity: DailyMoodDetailsActivity,
    private val selection: MoodSelectionAndCategories,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val sheet = MoodCategoriesBottomSheetFragment()
        val bundle = Bundle()
        // Only constants at ordinals 0 to 10 are checked. Ordinals come out in declaration order,
        // not in the order of selection.categories, so chosen categories at ordinals 5 and 2 are
        // sent as [2, 5].
        val selected = MoodCategory.values().slice(0 until 11)
        bundle.putIntegerArrayList(
            "mood-selected-position",
            ArrayList(selected.filter { it in selection.categories}.map { it.ordinal })
        )
        bundle.putString("mood_selection", selection.selectionLabel)
        sheet.arguments = bundle
        sheet.show(activity.supportFragmentManager, "mood-categories")
    }
}
