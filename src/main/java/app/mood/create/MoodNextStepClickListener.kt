/*
 * Click listener that moves the mood creation flow one step forward. It picks the navigation
 * action from the destination now shown: selection leads to categories, categories to notes, and
 * notes to feelings. Each step passes the activity's day under the extra-string key.
 */
package app.mood.create

import android.os.Bundle
import android.view.View
import co.gallerel.home.R
import co.gallerel.home.daily_mood.presentation.CreateDailyMoodActivity

class MoodNextStepClickListener(
    private val activity: CreateDailyMoodActivity,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle = Bundle()
        bundle.putString("extra-string", activity.day)
        // Any other destination, or none, makes the click do nothing.
        when(activity.navController.currentDestination?.id) {
            R.id.moodSelectionFragment -> {
                activity.navController.navigate(R.id.navigateToCategories, bundle)
            }
            R.id.moodCategoriesFragment -> {
                activity.navController.navigate(R.id.navigateToNotes, bundle)
            }
            R.id.moodNotesFragment -> {
                activity.navController.navigate(R.id.navigateToFeelings, bundle)
            }
        }
    }
}
