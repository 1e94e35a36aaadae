package app.mood.create

import android.app.Activity
import android.view.View
import androidx.lifecycle.viewModelScope
import co.gallerel.home.daily_mood.presentation.DailyMoodDetailsActivity
import co.gallerel.home.daily_mood.presentation.saveMood
import kotlinx.coroutines.launch

class SaveDailyMoodClickListener(
    private val activity: DailyMoodDetailsActivity
): View.OnClickListener {
    override fun onClick(v: View?) {
        val viewModel = activity.viewModel
        val day = activity.day
        // The result is set to OK after saveMood starts and before finish, so the caller receives
        // it. The save runs in viewModelScope, without the activity waiting for it.
        viewModel.viewModelScope.launch { viewModel.saveMood(day) }
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

}
