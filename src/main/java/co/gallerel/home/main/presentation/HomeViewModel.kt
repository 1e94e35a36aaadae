/*
 * Drives the home screen from one piece of state, selectedDay. A habit action captures that day
 * and writes through the repository or UpdateHabitCompletions. It then adjusts today's reminders,
 * logs an analytics event, posts a one-time event on viewEvents and rebuilds habitsViewState with
 * showHabits. retrieveDailyMoodAndUpdateList rebuilds the day strip into dailyMoodViewState; its
 * items call back into this class when tapped, and section headers call back through
 * onSectionAction. All work runs in viewModelScope, so it stops when the view model is cleared.
 */
package co.gallerel.home.main.presentation

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.EventListener
import app.cache.model.DateHelper
import app.cache.model.DayEntity
import app.cache.model.DayLabel
import app.cache.model.DayRangeCalculator
import app.data.SingleLiveEvent
import app.data.StringProvider
import app.habit.repository.HabitsRepository
import app.home.GroupViewEntity
import app.home.HabitSectionAction
import app.home.HomeNavigationEvent
import app.home.SelectedDayViewEntity
import app.home.TitledItem
import app.home.presenter.HabitCardsListViewEntity
import app.home.presenter.HabitsPresenter
import app.home.presenter.HabitsSectionViewEntity
import app.home.presenter.HabitsViewState
import app.mood.repository.MoodRepository
import co.gallerel.home.main.presentation.daily_mood.DailyMoodListViewEntity
import co.gallerel.home.main.presentation.daily_mood.DailyMoodPlaceholderEntity
import co.gallerel.home.main.presentation.daily_mood.DailyMoodViewEntity
import co.gallerel.habits.domain.RetrieveHabits
import co.gallerel.habits.domain.UpdateHabitCompletions
import co.gallerel.habits.domain.model.HabitStatus
import co.gallerel.home.R
import co.gallerel.home.main.presentation.habits.HabitsEmptyViewEntity
import co.gallerel.home.main.presentation.habits.HabitsSection
import co.gallerel.home.main.presentation.habits.HabitsTabs
import co.gallerel.home.notifications.ScheduleHabitNotification
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import co.gallerel.base.AppHelpers

/**
 * The home tab: the selected day's habits by tab and time of day, and the strip of days with their
 * moods.
 */
class HomeViewModel(
	private val habitsPresenter: HabitsPresenter,
	private val dateHelper: DateHelper,
	private val moodRepository: MoodRepository,
	private val habitsRepository: HabitsRepository,
	private val dayRangeCalculator: DayRangeCalculator,
	private val retrieveHabits: RetrieveHabits,
	private val updateHabitCompletions: UpdateHabitCompletions,
	private val stringProvider: StringProvider,
	private val scheduleHabitNotification: ScheduleHabitNotification,
	private val preferences: SharedPreferences,
	private val openCreateHabitScreen: OpenCreateHabitScreen,
	private val eventListener: EventListener
) : ViewModel() {

	/**
	 * Each action copies this into a local before launching, so changing the selection while a
	 * coroutine is suspended doesn't redirect its write to another day.
	 */
	var selectedDay: DayEntity = dateHelper.today()
	/**
	 * Keeps the tips from being posted twice while this view model lives; the stored preference
	 * covers later sessions.
	 */
	private var quickTipsPosted = false

	val habitsViewState = MutableLiveData<HabitsViewState>()
	val dailyMoodViewState = MutableLiveData<DailyMoodListViewEntity>()
	/**
	 * Every write uses value, which LiveData accepts only on the main thread. viewModelScope runs
	 * on the main dispatcher, so that holds.
	 */
	val viewEvents = SingleLiveEvent<HomeNavigationEvent>()

	init {
		// Builds the strip on creation and asks for a scroll to the selected day, which starts as
		// today.
		retrieveDailyMoodAndUpdateList(null, true)
	}

	fun showMorningHabits(tab: HabitsTabs) = updateHabits(tab, HabitsSection.MORNING, false)

	/** Collapses or expands [section] and shows the selected day's habits of [tab]. */
	fun updateHabits(tab: HabitsTabs, section: HabitsSection, isCollapsed: Boolean) {
		// The map records expansion, so isCollapsed is inverted. showHabits only treats an
		// explicit false as collapsed, so a section missing from the map counts as expanded.
		habitsPresenter.sectionExpanded[section] = !isCollapsed
		viewModelScope.launch { showHabits(tab) }
	}

	fun storeCompletionAndUpdateUi(habitId: String, tab: HabitsTabs) {
		val day = selectedDay
		viewModelScope.launch {
			// Future days are refused before anything is written.
			if (dateHelper.isFuture(day)) {
				viewEvents.value = HomeNavigationEvent.NoCompletionsInTheFuture(
					stringProvider.getString(R.string.kHomeFutureTitle),
					stringProvider.getString(R.string.kHomeFutureCompletionMessage)
				)
				return@launch
			}
			val progress = updateHabitCompletions.addHabitCompletion(habitId, day)
			// Reminders are cancelled only once today's count reaches the daily target. With a
			// target of 3, the third completion gives 3 ≥ 3 and cancels them; completions on past
			// days leave reminders alone.
			if (progress.numberOfCompletions >= progress.habit.numberOfCompletionsADay && day == dateHelper.today()) {
				scheduleHabitNotification.cancelReminders(habitId, progress.habit.reminders)
			}
			eventListener.onEvent(AnalyticsEvent.Single("completedHabit"))
			val habits = retrieveHabits.allHabitsOnDay(day)
			// Counts completions across all of the day's habits, not just the current tab. With 4
			// of 5 done, the message gets 4 and 5 and the last flag is false.
			val completed = habits.count { it.status == HabitStatus.COMPLETED }
			viewEvents.value = HomeNavigationEvent.HabitCompletion(
				habitId,
				day.date,
				stringProvider.getFormattedString(R.string.kHomeHabitsDone, completed, habits.size),
				completed == habits.size
			)
			showHabits(tab)
		}
	}

	fun storeSkipAndUpdateUi(habitId: String, tab: HabitsTabs) {
		val day = selectedDay
		viewModelScope.launch {
			if (dateHelper.isFuture(day)) {
				viewEvents.value = HomeNavigationEvent.NoSkippingInTheFuture(
					stringProvider.getString(R.string.kHomeFutureSkipTitle)
				)
				return@launch
			}
			habitsRepository.skipHabit(habitId, day)
			// A skip cancels today's reminders outright, whatever the completion count.
			if (day == dateHelper.today()) {
				scheduleHabitNotification.cancelReminders(habitId, habitsRepository.getHabit(habitId).reminders)
			}
			eventListener.onEvent(AnalyticsEvent.Single("skippedHabit"))
			viewEvents.value = HomeNavigationEvent.HabitSkipped(habitId, day.date)
			showHabits(tab)
		}
	}

	fun undoHabitCompletion(habitId: String, tab: HabitsTabs) {
		val day = selectedDay
		viewModelScope.launch {
			updateHabitCompletions.removeHabitCompletion(habitId, day)
			// Reminders are set up again only when the undone day is today.
			if (day == dateHelper.today()) scheduleHabitNotification.alarmsForToday(habitsRepository.getHabit(habitId))
			eventListener.onEvent(AnalyticsEvent.Single("undoCompletion"))
			showHabits(tab)
		}
	}

	fun undoSkipHabit(habitId: String, tab: HabitsTabs) {
		val day = selectedDay
		viewModelScope.launch {
			habitsRepository.undoSkipHabit(habitId, day)
			if (day == dateHelper.today()) scheduleHabitNotification.alarmsForToday(habitsRepository.getHabit(habitId))
			eventListener.onEvent(AnalyticsEvent.Single("undoSkipped"))
			showHabits(tab)
		}
	}

	fun navigateToCreateHabit() {
		viewModelScope.launch {
			// Each destination the flow emits posts its own event. Collection lasts until the flow
			// completes or the scope is cancelled.
			openCreateHabitScreen.navigationDestination().collect {
				viewEvents.value = HomeNavigationEvent.NavigateToCreateHabit(it)
			}
		}
	}

	/**
	 * Rebuilds the strip of days (the last 30 days to a week ahead) around the selected day; a
	 * null [day] keeps the selection.
	 */
	fun retrieveDailyMoodAndUpdateList(day: DayEntity?, scrollToDay: Boolean) {
		if (day != null) selectedDay = day
		viewModelScope.launch {
			val today = dateHelper.today()
			val moods = moodRepository.getAll()
			// Joins the previous days with the next seven after today. distinct drops any day
			// listed twice, and sorting the yyyy-MM-dd text gives date order.
			val days = (dayRangeCalculator.getTodayAndPreviousDays(30) + (1..7).map { AppHelpers.toDayEntity(AppHelpers.toLocalDate(today).plusDays(it)) })
				.distinct()
				.sortedBy { it.date }
			val items = mutableListOf<TitledItem>()
			days.forEach { item ->
				val date = AppHelpers.toLocalDate(item)
				// A divider stands between the last day of a month and the first of the next.
				if (date.dayOfMonth == 1 && items.isNotEmpty()) items += DailyMoodPlaceholderEntity()
				// Takes the first stored mood whose date text equals this day's.
				val mood = moods.find { it.date == item.date }?.mood
				// The edge flag is set on the first and last day of each month. Days with a mood
				// open their details, and the rest open mood creation.
				items += DailyMoodViewEntity(
					item.date,
					item,
					item == today,
					dateHelper.getWeekdayName(item),
					dateHelper.getDayOfMonth(item),
					item == selectedDay,
					date.dayOfMonth == 1 || date.plusDays(1).dayOfMonth == 1,
					dateHelper.getShortMonthName(item),
					dateHelper.isFuture(item),
					mood != null,
					mood,
					if (mood != null) ::openDailyMoodDetails else ::openCreateDailyMood
				)
			}
			dailyMoodViewState.value = DailyMoodListViewEntity(
				items,
				SelectedDayViewEntity(selectedDay, dayTitle(selectedDay)),
				scrollToDay
			)
		}
	}

	private fun openCreateDailyMood(day: DayEntity) {
		viewEvents.value = HomeNavigationEvent.NavigateToCreateDailyMood(day.date)
	}

	private fun openDailyMoodDetails(day: DayEntity) {
		viewEvents.value = HomeNavigationEvent.NavigateToDailyMoodDetails(day.date)
	}

	private fun dayTitle(day: DayEntity): String = when (dateHelper.getDayLabel(day)) {
		is DayLabel.Today -> stringProvider.getString(R.string.kHomeTitleToday)
		is DayLabel.Yesterday -> stringProvider.getString(R.string.kHomeTitleYesterday)
		is DayLabel.OtherDay -> stringProvider.getFormattedString(
			R.string.kHomeTitleDate,
			dateHelper.getWeekdayName(day),
			dateHelper.getDayOfMonth(day)
		)
	}

	private fun onSectionAction(action: HabitSectionAction) {
		when (action) {
			is HabitSectionAction.ToggleHabitSection -> updateHabits(action.tab, action.section, action.isCollapsed)
		}
	}

	private suspend fun showHabits(tab: HabitsTabs) {
		val day = selectedDay
		val habits = retrieveHabits.allHabitsOnDay(day).filter { it.status.name == tab.name }
		if (habits.isEmpty()) {
			habitsViewState.value = HabitsViewState.Empty(
				when (tab) {
					HabitsTabs.TODO -> HabitsEmptyViewEntity(R.drawable.ic_empty_habits, R.string.kHomeEmptyTodo, R.string.kHomeNoHabitsTodo)
					HabitsTabs.COMPLETED -> HabitsEmptyViewEntity(R.drawable.ic_empty_habits, R.string.kHomeEmptyCompleted, R.string.kHomeNoHabitsCompleted)
					HabitsTabs.SKIPPED -> HabitsEmptyViewEntity(R.drawable.ic_empty_habits, R.string.kHomeEmptySkipped, R.string.kHomeNoHabitsSkipped)
				}
			)
			return
		}
		// The first habit card on the To do list brings the swipe tips, until they are finished once.
		if (tab == HabitsTabs.TODO && !quickTipsPosted && !preferences.getBoolean(QUICK_TIPS_SEEN, false)) {
			quickTipsPosted = true
			// Hands over quickTipsFinished, so the preference is stored only when the tips finish,
			// not when they appear.
			viewEvents.value = HomeNavigationEvent.ShowQuickTips(::quickTipsFinished)
		}
		// Habits are grouped by matching ordinals, so HabitsSection must list sections in the same
		// order as the habit's time-of-day enum.
		val groups = HabitsSection.values().map { section ->
			val cards = habits.filter { it.habit.timeOfDay.ordinal == section.ordinal }
				.map { habitsPresenter.habitCardViewMapper.toViewEntity(it, day.date, tab) }
			val isCollapsed = habitsPresenter.sectionExpanded[section] == false
			// The empty flag uses the cards before collapsing, so a collapsed section with habits
			// isn't reported as empty.
			GroupViewEntity(
				HabitsSectionViewEntity(
					stringProvider.getString(SECTION_LABELS[section.ordinal]),
					tab,
					section,
					isCollapsed,
					cards.isEmpty(),
					::onSectionAction
				),
				if (isCollapsed) listOf() else cards
			)
		}
		// Passes the one and many strings for every tab together with the count; the presenter
		// chooses among them.
		val label = habitsPresenter.labelFor(
			tab, habits.size,
			R.string.kHomeOneTodo, R.string.kHomeNTodo,
			R.string.kHomeOneCompleted, R.string.kHomeNCompleted,
			R.string.kHomeOneSkipped, R.string.kHomeNSkipped
		)
		habitsViewState.value = HabitsViewState.Habits(HabitCardsListViewEntity(label, groups))
	}

	/**
	 * apply writes the preference in the background, without waiting.
	 */
	fun quickTipsFinished() = preferences.edit().putBoolean(QUICK_TIPS_SEEN, true).apply()

	private companion object {
		const val QUICK_TIPS_SEEN = "quick_tips_seen"
		// Indexed by HabitsSection ordinal, so this order must match that enum's order.
		val SECTION_LABELS = listOf(
			R.string.kHomeSectionMorning,
			R.string.kHomeSectionAfternoon,
			R.string.kHomeSectionEvening,
			R.string.kHomeSectionAnyTime
		)
	}
}
