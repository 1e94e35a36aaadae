package app.mood.create

import android.app.Activity
import android.view.View
import co.gallerel.home.daily_mood.presentation.DailyMoodDetailsActivity

class SaveDailyMoodClickListener(
    private val activity: DailyMoodDetailsActivity
): View.OnClickListener {
    override fun onClick(p0: View?) {
        val viewModel = activity.viewModel
        val day = activity.day
        // The result is set to OK after saveMood and before finish, so the caller receives it.
        viewModel.saveMood(day)
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

}
