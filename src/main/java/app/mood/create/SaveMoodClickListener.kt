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
import kotlinx.coroutines.launch

class SaveMoodClickListener(
    private val activity: CreateDailyMoodActivity
): View.OnClickListener {
    override fun onClick(v: View?) {
        val viewModel = activity.viewModel
        val day = activity.day
        val timestamp = viewModel.dateProvider.today.timestamp
        // Unset values fall back to AWESOME, empty lists and an empty note, so the entity always
        // has every field.
        val selection = viewModel.selectionState.value?.moodSelection ?: MoodSelection.AWESOME
        val categories = viewModel.categories.value ?: listOf()
        val notes = viewModel.moodNotesLiveData.value ?: ""
        val feelings = viewModel.feelings.value ?: listOf()
        // Each click gets a new random id, so each click saves a new entry.
        val id = UUID.randomUUID().toString()
        val entity = MoodDomainEntity(
            id = id,
            dayOfCheckIn = day,
            timestamp = timestamp,
            moodSelection = selection,
            selectedCategories = categories,
            note = notes,
            selectedFeelings = feelings,
        )
        // The save runs on IO in viewModelScope. The event is logged and the activity finishes
        // right away, without waiting for the save.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.moodRepository.saveMood(entity)
        }
        viewModel.analytics.onEvent(AnalyticsEvent.SingleEvent("moodTracked"))
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

}
