package co.gallerel.home.history.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.gallerel.core.strings.StringsProvider
import co.gallerel.core.time.DateTimeProvider
import co.gallerel.core.time.Day
import co.gallerel.core.time.RangesProvider
import co.gallerel.design.common.MoodLevel
import co.gallerel.design.components.calendar.CalendarDay
import co.gallerel.design.components.calendar.DayColor
import co.gallerel.design.components.calendar.DayStatus
import co.gallerel.design.components.moodday.HabitsIndicator
import co.gallerel.design.components.moodday.MoodDayItem
import co.gallerel.design.components.moodday.MoodIndicator
import co.gallerel.habits.data.model.Habit
import co.gallerel.habits.domain.RetrieveHabits
import co.gallerel.habits.domain.model.HabitStatus
import co.gallerel.home.calendar.model.HabitsCalendar
import co.gallerel.home.history.domain.RetrieveDailyMoodStats
import co.gallerel.home.history.domain.RetrieveHabitsStats
import co.gallerel.home.history.domain.model.Highlight
import co.gallerel.home.history.presentation.habits.HabitStats
import co.gallerel.home.history.presentation.model.AverageCompletions
import co.gallerel.home.history.presentation.model.CategoryItem
import co.gallerel.home.history.presentation.model.FeelingItem
import co.gallerel.home.history.presentation.model.HighlightItem
import co.gallerel.home.history.presentation.model.InsightDay
import co.gallerel.home.history.presentation.model.InsightDays
import co.gallerel.home.mood.presentation.categories.mapper.CategoryMapper
import co.gallerel.home.mood.presentation.feelings.FeelingMapper
import co.gallerel.home.premium.domain.GetUserSubscriptionStatus
import co.gallerel.home.premium.domain.SubscriptionStatus
import app.mood.repository.MoodRepository
import co.gallerel.mood.domain.MoodSelection
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

class HistoryViewModel(
    private val getUserSubscriptionStatus: GetUserSubscriptionStatus,
    private val retrieveDailyMoodStats: RetrieveDailyMoodStats,
    private val retrieveHabitsStats: RetrieveHabitsStats,
    private val retrieveHabits: RetrieveHabits,
    private val moodRepository: MoodRepository,
    private val dateTimeProvider: DateTimeProvider,
    private val rangesProvider: RangesProvider,
    private val stringsProvider: StringsProvider
) : ViewModel() {

    /**
     * Values are assigned from viewModelScope, which runs on the main thread, so direct .value
     * assignment is allowed.
     */
    val screenState = MutableLiveData<HistoryState>()

    val insightDays = MutableLiveData<InsightDays>()

    val averageCompletions = MutableLiveData<AverageCompletions>()

    val frequentCategories = MutableLiveData<List<CategoryItem>>()
    val frequentFeelings = MutableLiveData<List<FeelingItem>>()

    val habitCalendar = MutableLiveData<HabitsCalendar>()
    val habitStats = MutableLiveData<HabitStats>()

    val moodStatsLast30Days = MutableLiveData<List<MoodDayItem>>()

    val highlights = MutableLiveData<List<HighlightItem>>()

    enum class HabitsCompletion {
        ALL, SOME, NONE
    }

    private fun completionOf(habits: List<Habit>): HabitsCompletion {
        if (habits.isEmpty()) return HabitsCompletion.NONE
        if (habits.all { it.status == HabitStatus.COMPLETED }) return HabitsCompletion.ALL
        if (habits.all { it.status == HabitStatus.TODO || it.status == HabitStatus.SKIPPED }) return HabitsCompletion.NONE
        return HabitsCompletion.SOME
    }

    fun retrieveData() {
        viewModelScope.launch {
            // Every emission of the subscription flow is handled. Each Premium emission calls
            // showStats again and reloads every section.
            getUserSubscriptionStatus().collect { status ->
                when (status) {
                    is SubscriptionStatus.Error -> {
                        Timber.e(IllegalStateException(), "Error getting subscription state in History screen")
                        screenState.value = HistoryState.Error
                    }
                    is SubscriptionStatus.Free -> screenState.value = HistoryState.Locked
                    is SubscriptionStatus.Premium -> showStats()
                }
            }
        }
    }

    private fun showStats() {
        viewModelScope.launch {
            // A failure of getAll sets Error. Failures inside the section loaders never change
            // screenState.
            runCatching {
                moodRepository.getAll()
            }.onSuccess { moods ->
                // Stats are only shown once more than three moods were recorded
                if (moods.size > 3) {
                    // The state switches to Stats before any section has data. Each retrieve call
                    // below starts its own coroutine, so sections fill in independently and in no
                    // fixed order. A failing section only logs and keeps its previous value, or
                    // stays unset.
                    screenState.value = HistoryState.Stats
                    retrieveInsightDays(7)
                    retrieveAverageCompletions(MoodSelection.AWESOME)
                    retrieveFrequentCategories()
                    retrieveFrequentFeelings()
                    retrieveMoodStatsLast30Days()
                    retrieveHabitsCalendar(null)
                    retrieveHabitStats()
                    retrieveHighlights()
                } else {
                    screenState.value = HistoryState.NotEnoughData
                }
            }.onFailure { throwable ->
                Timber.e(throwable, "Error getting mood days in History screen")
                screenState.value = HistoryState.Error
            }
        }
    }

    /**
     * This is public so the screen can switch moods. showStats starts it with AWESOME. On failure,
     * the last shown average is kept.
     */
    fun retrieveAverageCompletions(mood: MoodSelection) {
        viewModelScope.launch {
            runCatching {
                retrieveHabitsStats.averageHabitCompletionsByMood(mood)
            }.onSuccess { result ->
                averageCompletions.value = AverageCompletions(
                    adjective = when (mood) {
                        MoodSelection.AWESOME -> stringsProvider.getString(co.gallerel.home.R.string.kMoodAdjectivePluralAwesome)
                        MoodSelection.GOOD -> stringsProvider.getString(co.gallerel.home.R.string.kMoodAdjectivePluralGood)
                        MoodSelection.OKAY -> stringsProvider.getString(co.gallerel.home.R.string.kMoodAdjectivePluralOkay)
                        MoodSelection.BAD -> stringsProvider.getString(co.gallerel.home.R.string.kMoodAdjectivePluralBad)
                        MoodSelection.TERRIBLE -> stringsProvider.getString(co.gallerel.home.R.string.kMoodAdjectivePluralTerrible)
                    },
                    average = result.toString()
                )
            }.onFailure { throwable ->
                Timber.e(throwable, "Error getting average mood in History screen")
            }
        }
    }

    private fun retrieveFrequentCategories() {
        viewModelScope.launch {
            runCatching {
                retrieveDailyMoodStats.retrieveFrequentCategoriesWithPercentages()
            }.onSuccess { categories ->
                frequentCategories.value = categories.map { (category, percentage) ->
                    CategoryItem(CategoryMapper.map(category), percentage.toString())
                }
            }.onFailure { throwable ->
                Timber.e(throwable, "Error getting categories in History screen")
            }
        }
    }

    private fun retrieveFrequentFeelings() {
        viewModelScope.launch {
            runCatching {
                retrieveDailyMoodStats.retrieveFrequentFeelingsWithPercentages()
            }.onSuccess { feelings ->
                frequentFeelings.value = feelings.map { (feeling, percentage) ->
                    FeelingItem(FeelingMapper.map(feeling), percentage.toString())
                }
            }.onFailure { throwable ->
                Timber.e(throwable, "Error getting feelings in History screen")
            }
        }
    }

    private fun retrieveHighlights() {
        viewModelScope.launch {
            runCatching {
                retrieveHabitsStats.highlights().map { toHighlight(it) }
            }.onSuccess { items ->
                highlights.value = items
            }.onFailure { throwable ->
                Timber.e(throwable, "Error getting highlights in History screen")
            }
        }
    }

    private fun toHighlight(highlight: Highlight): HighlightItem =
        HighlightItem(
            highlight.description,
            moodLevelName(highlight.mood),
            highlight.day.date,
            dateTimeProvider.dateLabel(highlight.day),
            highlight.veryGoodDays.toString(),
            highlight.goodDays.toString(),
            highlight.badDays.toString()
        )

    private fun retrieveMoodStatsLast30Days() {
        viewModelScope.launch {
            runCatching {
                moodRepository.getAll()
            }.onSuccess { moods ->
                moodStatsLast30Days.value = rangesProvider.lastDays(30).reversed().map { day ->
                    val completion = completionOf(retrieveHabits.forDay(day))
                    val weekDayLabel = dateTimeProvider.weekDayLabel(day)
                    val dateLabel = dateTimeProvider.dateLabel(day)
                    // Moods are read once above and matched by calendar date. If several moods
                    // share a date, the first one in the list is used.
                    val dailyMood = moods.firstOrNull { it.date == day.date }
                    val moodIndicator = if (dailyMood != null) {
                        MoodIndicator.Mood(
                            when (dailyMood.mood) {
                                MoodSelection.AWESOME -> MoodLevel.FIRST
                                MoodSelection.GOOD -> MoodLevel.SECOND
                                MoodSelection.OKAY -> MoodLevel.THIRD
                                MoodSelection.BAD -> MoodLevel.FOURTH
                                MoodSelection.TERRIBLE -> MoodLevel.FIFTH
                            }
                        )
                    } else {
                        MoodIndicator.Empty
                    }
                    val habitsIndicator = when (completion) {
                        HabitsCompletion.ALL -> HabitsIndicator(co.gallerel.home.R.drawable.ic_all_habits_completed_small)
                        HabitsCompletion.SOME -> HabitsIndicator(co.gallerel.home.R.drawable.ic_some_habits_completed_small)
                        // The NONE case uses a different drawable from the two small variants
                        // above.
                        HabitsCompletion.NONE -> HabitsIndicator(co.gallerel.home.R.drawable.ic_no_habits_completed)
                    }
                    MoodDayItem(weekDayLabel, dateLabel, moodIndicator, habitsIndicator)
                }
            }.onFailure { throwable ->
                Timber.e(throwable, "Error getting last 30 mood days in History screen")
            }
        }
    }

    private fun retrieveHabitsCalendar(someDay: Day?) {
        viewModelScope.launch {
            // A null day means the calendar opens on the month containing today.
            val day = someDay ?: dateTimeProvider.today()
            val weekDays = dateTimeProvider.weekDays()
            val monthLabel = dateTimeProvider.monthLabel(day)
            val calendarDays = rangesProvider.calendarDays(day).map { currentDay ->
                val dayHabits = retrieveHabits.forDay(currentDay)
                val hasHabits = dayHabits.isNotEmpty()
                val completion = completionOf(dayHabits)
                val status = when {
                    hasHabits && completion == HabitsCompletion.ALL -> DayStatus.AllCompleted
                    hasHabits && completion == HabitsCompletion.SOME -> DayStatus.SomeCompleted
                    else -> DayStatus.NoneCompleted
                }
                // The colour follows the status alone: AllCompleted gives Full, SomeCompleted
                // gives Partial, and everything else gives Empty.
                val color = when (status) {
                    is DayStatus.AllCompleted -> DayColor.Full
                    is DayStatus.SomeCompleted -> DayColor.Partial
                    else -> DayColor.Empty
                }
                // This runs one repository lookup per calendar day. Days without a recorded mood
                // get an empty label.
                val moodLabel = moodRepository.getByDate(currentDay.date)?.mood?.let { moodLevelName(it) } ?: ""
                CalendarDay(
                    dateTimeProvider.dayNumber(currentDay),
                    color,
                    status,
                    moodLabel = moodLabel,
                    dayOfWeek = dateTimeProvider.dayOfWeek(currentDay)
                )
            }
            habitCalendar.value = HabitsCalendar(
                weekDays,
                monthLabel,
                calendarDays,
                { retrieveHabitsCalendar(dateTimeProvider.stepBack(day, 1)) },
                { retrieveHabitsCalendar(dateTimeProvider.stepForward(day, 1)) }
            )
        }
    }

    private fun retrieveHabitStats() {
        viewModelScope.launch {
            habitStats.value = retrieveHabitsStats.generalStats()
        }
    }

    /**
     * The requested day count is stored with the items, so the view knows the range. For example,
     * showStats asks for 7.
     */
    fun retrieveInsightDays(days: Int) {
        viewModelScope.launch {
            runCatching {
                retrieveDailyMoodStats.retrieveDailyMoodOnLastDays(days)
            }.onSuccess { result ->
                val items = result.map { InsightDay(it.first, it.second.toString()) }
                insightDays.value = InsightDays(days, items)
            }.onFailure { throwable ->
                Timber.e(throwable, "Error getting last mood days in History screen")
            }
        }
    }

    /**
     * This must stay in step with the mapping in retrieveMoodStatsLast30Days: AWESOME is FIRST,
     * down to TERRIBLE as FIFTH.
     */
    fun moodLevelName(mood: MoodSelection): String {
        return when (mood) {
            MoodSelection.AWESOME -> MoodLevel.FIRST.label
            MoodSelection.GOOD -> MoodLevel.SECOND.label
            MoodSelection.OKAY -> MoodLevel.THIRD.label
            MoodSelection.BAD -> MoodLevel.FOURTH.label
            MoodSelection.TERRIBLE -> MoodLevel.FIFTH.label
        }
    }
}
