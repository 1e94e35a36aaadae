/*
 * Drives the History screen: it checks the subscription first, then fills one LiveData per stats
 * section. retrieveData collects the subscription status. An Active emission runs showStats, which
 * loads every mood and, when there are more than three, starts each section loader in its own
 * coroutine. Each loader writes only its own LiveData and, on failure, logs and keeps the previous
 * value, so one failing section does not hide the others. completionOf is shared by the 30-day
 * graph and the month calendar so both grade a day's habits the same way.
 */
package co.gallerel.home.history.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.StringProvider
import app.cache.model.DateHelper
import app.cache.model.DayEntity
import app.cache.model.DayRangeCalculator
import co.gallerel.design.common.DayOfWeek
import co.gallerel.design.common.MoodLevel
import app.calendar.DayOfMonthViewEntity
import app.calendar.LabelBackground
import app.calendar.LabelColor
import app.mood.graph.MoodGraphHabitStatus
import app.mood.graph.MoodViewEntity
import app.mood.graph.MoodLevelStatus
import app.habit.repository.domain.HabitOnDayDomainEntity
import co.gallerel.habits.domain.RetrieveHabits
import co.gallerel.habits.domain.model.HabitStatus
import app.habit.details.HabitCalendarViewEntity
import app.history.insights.MoodRangeStats
import app.history.menus.HistoryUiState
import co.gallerel.home.history.domain.RetrieveHabitsStats
import co.gallerel.home.history.domain.retrieveDailyMoodOnLastDays
import co.gallerel.home.history.domain.retrieveFrequentCategoriesWithPercentages
import co.gallerel.home.history.domain.retrieveFrequentFeelingsWithPercentages
import app.history.insights.highlight.HighlightDomainEntity
import app.habits.stats.HabitsStats
import app.insights.summary.AverageCompletionsByMood
import app.insights.summary.FrequentCategoryViewEntity
import app.insights.summary.FrequentFeelingViewEntity
import app.insights.summary.HighlightsViewEntity
import app.insights.summary.InsightDaysViewEntity
import app.insights.summary.InsightDaysBundle
import app.mood.categories.ui.MoodCategoryResources
import app.mood.feeling.view.MoodFeelingEntities
import co.gallerel.home.premium.domain.GetUserSubscriptionStatus
import app.premium.model.PurchaseStatus
import app.mood.repository.MoodRepository
import co.gallerel.mood.domain.MoodSelection
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import co.gallerel.base.AppHelpers
import timber.log.Timber

/**
 * All collaborators are injected and used from coroutines on viewModelScope, so their work is
 * cancelled when the ViewModel is cleared.
 */
class HistoryViewModel @Inject constructor(
    private val getUserSubscriptionStatus: GetUserSubscriptionStatus,
    private val retrieveDailyMoodStats: MoodRangeStats,
    private val retrieveHabitsStats: RetrieveHabitsStats,
    private val retrieveHabits: RetrieveHabits,
    private val moodRepository: MoodRepository,
    private val dateTimeProvider: DateHelper,
    private val rangesProvider: DayRangeCalculator,
    private val stringsProvider: StringProvider
) : ViewModel() {

    /**
     * Written only by retrieveData and showStats. It moves between error, locked, no-data and
     * content, and the section LiveData below are filled only in the content case.
     */
    val screenState = MutableLiveData<HistoryUiState>()

    /**
     * The bundle repeats the requested day count, so an observer can tell which window the items
     * belong to.
     */
    val insightDays = MutableLiveData<InsightDaysBundle>()

    /**
     * Refreshed on every mood selection through setSelectedMood.
     */
    val averageCompletions = MutableLiveData<AverageCompletionsByMood>()

    /**
     * Each entry pairs a display entity with its percentage already turned into text.
     */
    val frequentCategories = MutableLiveData<List<FrequentCategoryViewEntity>>()
    val frequentFeelings = MutableLiveData<List<FrequentFeelingViewEntity>>()

    /**
     * Replaced whole on each month step, including the previous and next callbacks it carries.
     */
    val habitCalendar = MutableLiveData<HabitCalendarViewEntity>()
    val habitStats = MutableLiveData<HabitsStats>()

    /**
     * Ordered by the reversed result of the range provider's getLastDays(30).
     */
    val moodStatsLast30Days = MutableLiveData<List<MoodViewEntity>>()

    val highlights = MutableLiveData<List<HighlightsViewEntity>>()

    /**
     * Three-way grade of one day's habits, mapped to graph icons and calendar label colours.
     */
    enum class HabitsCompletion {
        ALL, SOME, NONE
    }

    private fun completionOf(habits: List<HabitOnDayDomainEntity>): HabitsCompletion {
        if (habits.isEmpty()) return HabitsCompletion.NONE
        if (habits.all { it.status == HabitStatus.COMPLETED }) return HabitsCompletion.ALL
        if (habits.all { it.status == HabitStatus.TODO || it.status == HabitStatus.SKIPPED }) return HabitsCompletion.NONE
        return HabitsCompletion.SOME
    }

    /**
     * The collect keeps running for the life of viewModelScope. Each new emission is handled
     * again, so every Active emission reruns showStats and all section loaders.
     */
    fun retrieveData() {
        viewModelScope.launch {
            getUserSubscriptionStatus().collect { status ->
                when (status) {
                    is PurchaseStatus.Error -> {
                        // A new exception is created just to give the log entry a stack trace.
                        Timber.e(IllegalStateException(), "Error getting subscription state in History screen")
                        screenState.value = HistoryUiState.HistoryErrorState
                    }
                    is PurchaseStatus.Inactive -> screenState.value = HistoryUiState.HistoryLockedState
                    is PurchaseStatus.Active -> showStats()
                }
            }
        }
    }

    /**
     * The mood count alone decides between the content and no-data states. A failing repository
     * call gives the error state instead.
     */
    private fun showStats() {
        viewModelScope.launch {
            runCatching {
                moodRepository.getAll()
            }.onSuccess { moods ->
                // Stats are only shown once more than three moods were recorded
                if (moods.size > 3) {
                    // The content state is set before the loaders start, so the screen switches at
                    // once while each section fills in when its own coroutine finishes.
                    screenState.value = HistoryUiState.HistoryContentState
                    // Starting window is seven days. Later changes come through setInsightDays.
                    retrieveInsightDays(7)
                    // AWESOME is the initial mood. Later selections come through setSelectedMood.
                    retrieveAverageCompletions(MoodSelection.AWESOME)
                    retrieveFrequentCategories()
                    retrieveFrequentFeelings()
                    retrieveMoodStatsLast30Days()
                    // null makes the calendar open on the month containing today.
                    retrieveHabitsCalendar(null)
                    retrieveHabitStats()
                    retrieveHighlights()
                } else {
                    // With three or fewer moods no section loader runs, so the section LiveData
                    // stay empty.
                    screenState.value = HistoryUiState.HistoryNoDataState
                }
            }.onFailure { throwable ->
                Timber.e(throwable, "Error getting mood days in History screen")
                screenState.value = HistoryUiState.HistoryErrorState
            }
        }
    }

    /**
     * Turns the selected mood into its plural adjective string and pairs it with the average
     * completions as text.
     */
    fun retrieveAverageCompletions(mood: MoodSelection) {
        viewModelScope.launch {
            runCatching {
                retrieveHabitsStats.averageHabitCompletionsByMood(mood)
            }.onSuccess { result ->
                averageCompletions.value = AverageCompletionsByMood(
                    mood = when (mood) {
                        MoodSelection.AWESOME -> stringsProvider.getString(co.gallerel.home.R.string.kMoodAdjectivePluralAwesome)
                        MoodSelection.GOOD -> stringsProvider.getString(co.gallerel.home.R.string.kMoodAdjectivePluralGood)
                        MoodSelection.OKAY -> stringsProvider.getString(co.gallerel.home.R.string.kMoodAdjectivePluralOkay)
                        MoodSelection.BAD -> stringsProvider.getString(co.gallerel.home.R.string.kMoodAdjectivePluralBad)
                        MoodSelection.TERRIBLE -> stringsProvider.getString(co.gallerel.home.R.string.kMoodAdjectivePluralTerrible)
                    },
                    averageCompletions = result.toString()
                )
            }.onFailure { throwable ->
                Timber.e(throwable, "Error getting average mood in History screen")
            }
        }
    }

    /**
     * Each result pair is destructured into category and percentage before mapping.
     */
    private fun retrieveFrequentCategories() {
        viewModelScope.launch {
            runCatching {
                retrieveDailyMoodStats.retrieveFrequentCategoriesWithPercentages()
            }.onSuccess { categories ->
                frequentCategories.value = categories.map { (category, percentage) ->
                    FrequentCategoryViewEntity(MoodCategoryResources.toViewEntity(category), percentage.toString())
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
                    FrequentFeelingViewEntity(MoodFeelingEntities.toEntity(feeling), percentage.toString())
                }
            }.onFailure { throwable ->
                Timber.e(throwable, "Error getting feelings in History screen")
            }
        }
    }

    private fun retrieveHighlights() {
        viewModelScope.launch {
            runCatching {
                // The mapping runs inside runCatching, so an exception while building view
                // entities is logged like a load failure.
                retrieveHabitsStats.highlights().map { toHighlight(it) }
            }.onSuccess { items ->
                highlights.value = items
            }.onFailure { throwable ->
                Timber.e(throwable, "Error getting highlights in History screen")
            }
        }
    }

    /**
     * Turns numeric fields into strings for display, and shows the date both as its raw date value
     * and as a month-and-year label.
     */
    private fun toHighlight(highlight: HighlightDomainEntity): HighlightsViewEntity =
        HighlightsViewEntity(
            highlight.moodId,
            moodLevelName(highlight.moodSelection),
            highlight.date.date,
            dateTimeProvider.getMonthAndYear(highlight.date),
            highlight.habitsCompleted.toString(),
            highlight.feelings.toString(),
            highlight.words.toString()
        )

    /**
     * Uses mapCatching, so an exception while building any of the 30 entries is caught and logged
     * and the graph keeps its previous value. Habits are fetched one day at a time, one suspend
     * call per day.
     */
    private fun retrieveMoodStatsLast30Days() {
        viewModelScope.launch {
            runCatching {
                moodRepository.getAll()
            }.mapCatching { moods ->
                moodStatsLast30Days.value = rangesProvider.lastDays(30).reversed().map { day ->
                    val completion = completionOf(retrieveHabits.forDay(day))
                    // weekDayLabel and dateLabel are thin wrappers declared at the end of this
                    // file.
                    val weekDayLabel = dateTimeProvider.weekDayLabel(day)
                    val dateLabel = dateTimeProvider.dateLabel(day)
                    // Matches on the date field. If two moods share a date, the first in the
                    // repository order is used.
                    val dailyMood = moods.firstOrNull { it.date == day.date }
                    // Mood order maps to level order, so AWESOME gives FIRST and TERRIBLE gives
                    // FIFTH, the same as in moodLevelName.
                    val moodIndicator = if (dailyMood != null) {
                        MoodLevelStatus.Defined(
                            when (dailyMood.mood) {
                                MoodSelection.AWESOME -> MoodLevel.FIRST
                                MoodSelection.GOOD -> MoodLevel.SECOND
                                MoodSelection.OKAY -> MoodLevel.THIRD
                                MoodSelection.BAD -> MoodLevel.FOURTH
                                MoodSelection.TERRIBLE -> MoodLevel.FIFTH
                            }
                        )
                    } else {
                        // A day without a recorded mood still gets an entry, so the graph always
                        // has one entry per day in the range.
                        MoodLevelStatus.Undefined
                    }
                    val habitsIndicator = when (completion) {
                        HabitsCompletion.ALL -> MoodGraphHabitStatus(co.gallerel.home.R.drawable.ic_all_habits_completed_small)
                        HabitsCompletion.SOME -> MoodGraphHabitStatus(co.gallerel.home.R.drawable.ic_some_habits_completed_small)
                        HabitsCompletion.NONE -> MoodGraphHabitStatus(co.gallerel.home.R.drawable.ic_no_habits_completed)
                    }
                    MoodViewEntity(weekDayLabel, dateLabel, moodIndicator, habitsIndicator)
                }
            }.onFailure { throwable ->
                Timber.e(throwable, "Error getting last 30 mood days in History screen")
            }
        }
    }

    /**
     * Builds one month. For each day it makes two lookups, the day's habits and that date's mood.
     * The previous and next callbacks call this method again with the day moved one month.
     */
    private fun retrieveHabitsCalendar(someDay: DayEntity?) {
        viewModelScope.launch {
            runCatching {
                val day = someDay ?: dateTimeProvider.today()
                val weekDays = dateTimeProvider.weekDays()
                val monthLabel = dateTimeProvider.monthLabel(day)
                // For example, a day with every habit COMPLETED gets Light, a mixed day gets
                // Tinted, and a day with no habits gets Dark.
                val calendarDays = rangesProvider.calendarDays(day).map { currentDay ->
                    val dayHabits = retrieveHabits.forDay(currentDay)
                    val hasHabits = dayHabits.isNotEmpty()
                    val completion = completionOf(dayHabits)
                    val status = when {
                        hasHabits && completion == HabitsCompletion.ALL -> LabelColor.LightLabelColor
                        hasHabits && completion == HabitsCompletion.SOME -> LabelColor.TintedLabelColor
                        else -> LabelColor.DarkLabelColor
                    }
                    // The background follows the label colour alone: Light gives Tinted, Tinted gives
                    // Plain, and everything else gives Solid.
                    val color = when (status) {
                        is LabelColor.LightLabelColor -> LabelBackground.TintedLabelBackground
                        is LabelColor.TintedLabelColor -> LabelBackground.PlainLabelBackground
                        else -> LabelBackground.SolidLabelBackground
                    }
                    // An empty subtitle is shown when no mood is stored for that date.
                    val moodLabel = moodRepository.getByDate(currentDay.date)?.mood?.let { moodLevelName(it) } ?: ""
                    // dayOfWeek minus one turns the 1-based day number into an index into
                    // DayOfWeek.values(), so 1 picks the first entry. An out-of-range value throws
                    // inside runCatching and is logged.
                    DayOfMonthViewEntity(
                        dateTimeProvider.dayNumber(currentDay),
                        color,
                        status,
                        subtitle = moodLabel,
                        dayOfWeek = DayOfWeek.values()[AppHelpers.toLocalDate(currentDay).dayOfWeek - 1]
                    )
                }
                // The callbacks capture this call's day, so each tap moves exactly one month from
                // the month on screen.
                habitCalendar.value = HabitCalendarViewEntity(
                    weekDays,
                    monthLabel,
                    calendarDays,
                    { retrieveHabitsCalendar(dateTimeProvider.stepBack(day, 1)) },
                    { retrieveHabitsCalendar(dateTimeProvider.stepForward(day, 1)) }
                )
            }.onFailure { throwable ->
                Timber.e(throwable, "Error getting habits calendar in History screen")
            }
        }
    }

    /**
     * The stats object is passed through without mapping.
     */
    private fun retrieveHabitStats() {
        viewModelScope.launch {
            runCatching {
                retrieveHabitsStats.generalStats()
            }.onSuccess { stats ->
                habitStats.value = stats
            }.onFailure { throwable ->
                Timber.e(throwable, "Error getting habit stats in History screen")
            }
        }
    }

    /**
     * Public so a window change can reload this section alone. Each call launches a new coroutine.
     */
    fun retrieveInsightDays(days: Int) {
        viewModelScope.launch {
            runCatching {
                retrieveDailyMoodStats.retrieveDailyMoodOnLastDays(days)
            }.onSuccess { result ->
                val items = result.map { InsightDaysViewEntity(it.first, it.second.toString()) }
                insightDays.value = InsightDaysBundle(days, items)
            }.onFailure { throwable ->
                Timber.e(throwable, "Error getting last mood days in History screen")
            }
        }
    }

    /**
     * Alias for the mood selector. It reloads only the average-completions section.
     */
    fun setSelectedMood(mood: MoodSelection) = retrieveAverageCompletions(mood)

    /**
     * Alias for the window selector. It reloads only the insight-days section.
     */
    fun setInsightDays(days: Int) = retrieveInsightDays(days)

    /**
     * Used by highlights and the calendar subtitles, so both show the same level label for a mood.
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

/**
 * File-private wrappers that give the collaborators' methods the names used above. forDay stays
 * suspend because allHabitsOnDay is called from coroutines.
 */
private suspend fun RetrieveHabits.forDay(day: DayEntity) = allHabitsOnDay(day)
private fun DayRangeCalculator.lastDays(days: Int) = getLastDays(days)
private fun DayRangeCalculator.calendarDays(day: DayEntity) = getDaysOfMonth(day)
private fun DateHelper.weekDayLabel(day: DayEntity) = getWeekdayName(day)
/**
 * dateLabel and monthLabel both call getMonthAndYear.
 */
private fun DateHelper.dateLabel(day: DayEntity) = getMonthAndYear(day)
private fun DateHelper.weekDays() = getWeekdayNames()
private fun DateHelper.monthLabel(day: DayEntity) = getMonthAndYear(day)
private fun DateHelper.dayNumber(day: DayEntity) = getDayOfMonth(day)
/**
 * stepBack and stepForward move by whole months through minusMonths and plusMonths.
 */
private fun DateHelper.stepBack(day: DayEntity, months: Int) = minusMonths(day, months)
private fun DateHelper.stepForward(day: DayEntity, months: Int) = plusMonths(day, months)
