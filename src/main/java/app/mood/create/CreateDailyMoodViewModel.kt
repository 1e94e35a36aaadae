package app.mood.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsEvent
import app.analytics.EventListener
import app.cache.model.DateHelper
import app.cache.model.DayEntity
import app.data.StringProvider
import app.home.presenter.HabitCard
import app.home.presenter.HabitCardMapper
import app.mood.repository.MoodDomainEntity
import app.mood.repository.MoodRepository
import app.mood.selection.MoodSelectionAndLabel
import co.gallerel.design.common.MoodLevel
import co.gallerel.habits.domain.RetrieveHabits
import co.gallerel.habits.domain.model.HabitStatus
import co.gallerel.home.main.presentation.habits.HabitsTabs
import co.gallerel.mood.domain.MoodCategory
import co.gallerel.mood.domain.MoodFeeling
import co.gallerel.mood.domain.MoodSelection
import javax.inject.Inject

/**
 * Holds the state shared across the mood creation steps. The repository, dateProvider and
 * analytics are public because SaveMoodClickListener reads them directly.
 * stringsProvider is public because MoodNotesFragment builds its hint with it.
 */
class CreateDailyMoodViewModel @Inject constructor(
    val moodRepository: MoodRepository,
    val stringsProvider: StringProvider,
    val dateProvider: DateHelper,
    private val retrieveHabits: RetrieveHabits,
    private val habitCardMapper: HabitCardMapper,
    val analytics: EventListener
) : ViewModel() {

    /**
     * The steps post their navigation actions here.
     */
    private val _navigation = MutableLiveData<MoodNavigationAction>()
    val navigation: MutableLiveData<MoodNavigationAction>
        get() = _navigation

    private val _viewState = MutableLiveData<MoodDetailsAction>()
    val viewState: LiveData<MoodDetailsAction>
        get() = _viewState

    private val _selectionState = MutableLiveData<MoodSelectionAndLabel>()
    val selectionState: LiveData<MoodSelectionAndLabel>
        get() = _selectionState

    /**
     * These are exposed as mutable. SaveMoodClickListener reads them and treats null as empty.
     */
    val habitCards = MutableLiveData<List<HabitCard>>()
    val hint = MutableLiveData<String>()

    val categories = MutableLiveData<List<MoodCategory>>()
    val moodNotesLiveData = MutableLiveData<String>()
    val feelings = MutableLiveData<List<MoodFeeling>>()

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun updateViewState(viewState: MoodDetailsAction) {
        _viewState.value = viewState
    }

    /**
     * Stores the level the picker shows, with its lowercased label. Uses setValue, so it must be
     * called on the main thread.
     */
    fun pushUpdatedSelection(level: MoodLevel) {
        val selection = MoodSelection.values()[level.ordinal]
        _selectionState.value = MoodSelectionAndLabel(selection, stringsProvider.getLowercaseString(selection.getLabel()))
    }

    suspend fun retrieveHabits(date: String) {
        // LiveData's value setter must run on the main thread. Only completed habits are
        // published, all under the COMPLETED tab.
        habitCards.value = retrieveHabits.allHabitsOnDay(day = DayEntity(date))
            .filter { it.status == HabitStatus.COMPLETED }
            .map { habitCardMapper.toViewEntity(it, date, HabitsTabs.COMPLETED) }

        // Tracked only after the habit list is set, so a failed load records no open event.
        analytics.onEvent(AnalyticsEvent.Single("moodTrackerOpen"))
    }

    suspend fun saveMood(dailyMood: MoodDomainEntity) {
        moodRepository.save(dailyMood)
    }
}
