package app.mood.create

import android.app.Activity
import android.view.View
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.mood.repository.MoodDomainEntity
import co.gallerel.home.daily_mood.presentation.CreateDailyMoodActivity
import co.gallerel.mood.domain.MoodSelection
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

class SaveMoodClickListener(
    private val activity: CreateDailyMoodActivity
): View.OnClickListener {
    override fun onClick(v: View?) {
        val viewModel = activity.viewModel
        val day = activity.day
        val timestamp = viewModel.dateProvider.today().date
        // Unset values fall back to AWESOME, empty lists and an empty note, so the entity always
        // has every field.
        val selection = viewModel.selectionState.value?.moodSelection ?: MoodSelection.AWESOME
        val categories = viewModel.categories.value ?: listOf()
        val notes = viewModel.moodNotesLiveData.value ?: ""
        val feelings = viewModel.feelings.value ?: listOf()
        // The day is the id every reader looks the mood up by, so saving the same day again
        // replaces that day's entry.
        val entity = MoodDomainEntity(
            id = day,
            date = day,
            updatedAt = timestamp,
            mood = selection,
            categories = categories,
            notes = notes,
            feelings = feelings,
        )
        // The save runs on IO in viewModelScope. The event is logged and the activity finishes
        // right away, without waiting for the save.
        // NonCancellable: the view model's clearing when the activity finishes does not drop it.
        viewModel.viewModelScope.launch(Dispatchers.IO + NonCancellable) {
            viewModel.moodRepository.save(entity)
        }
        viewModel.analytics.onEvent(AnalyticsEvent.Single("moodTracked"))
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

}
