package app.mood.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.EventListener
import app.cache.model.DateHelper
import app.data.StringProvider
import app.home.presenter.HabitCard
import app.home.presenter.HabitCardMapper
import app.mood.repository.MoodRepository
import app.mood.selection.MoodSelectionAndLabel
import co.gallerel.habits.domain.RetrieveHabits
import co.gallerel.mood.domain.MoodCategory
import co.gallerel.mood.domain.MoodFeeling

/**
 * Holds the state shared across the mood creation steps. The repository, dateProvider and
 * analytics are public because SaveMoodClickListener reads them directly.
 */
class CreateDailyMoodViewModel(
    val moodRepository: MoodRepository,
    private val stringsProvider: StringProvider,
    val dateProvider: DateHelper,
    private val retrieveHabits: RetrieveHabits,
    private val habitCardMapper: HabitCardMapper,
    val analytics: EventListener
) : ViewModel() {

    /**
     * The private mutable holder behind a read-only LiveData means only this class can change
     * navigation.
     */
    private val _navigation = MutableLiveData<MoodNavigationAction>()
    val navigation: LiveData<MoodNavigationAction>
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
}
