package app.mood.create

import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsEvent
import app.cache.model.DayEntity
import app.home.presenter.HabitCard
import app.mood.repository.MoodDomainEntity
import app.mood.repository.MoodRepository
import co.gallerel.habits.domain.RetrieveHabits
import co.gallerel.habits.domain.model.HabitStatus
import co.gallerel.home.main.presentation.habits.HabitsTabs

class CreateDailyMoodViewModel(
    private val moodRepository: MoodRepository,
    private val retrieveHabits: RetrieveHabits,
    private val habitCardMapper: HabitCardMapper,
    private val habitCards: MutableLiveData<List<HabitCard>>,
    private val analytics: Analytics,
) {

    suspend fun retrieveHabits(date: String) {
        // LiveData's value setter must run on the main thread. Only completed habits are
        // published, all under the COMPLETED tab.
        habitCards.value = retrieveHabits.allHabitsOnDay(date = DayEntity(date))
            .filter { it.status == HabitStatus.COMPLETED }
            .map { habitCardMapper.map(it, date, HabitsTabs.COMPLETED) }

        // Tracked only after the habit list is set, so a failed load records no open event.
        analytics.track(AnalyticsEvent.SingleEvent("moodTrackerOpen"))
    }

    suspend fun saveMood(dailyMood: MoodDomainEntity) {
        moodRepository.save(dailyMood)
    }
}
