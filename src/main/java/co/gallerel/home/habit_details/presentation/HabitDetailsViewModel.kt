/*
 * Loads one habit's data into four LiveData fields: its details on a given day, its notes, a month
 * calendar, and a 30-day graph of mood and habit status. Each public retrieve method launches a
 * coroutine in viewModelScope, reads from the repositories or RetrieveHabits, maps the results to
 * view entities and publishes them with setValue on the main dispatcher. The calendar's back and
 * forward lambdas call retrieveHabitsCalendar again with the base day moved by one month. The
 * complete and undo callbacks built in retrieveHabit launch private suspend helpers that change
 * completions or skips and log analytics. None of these helpers refresh any LiveData.
 */
package co.gallerel.home.habit_details.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.EventListener
import app.cache.model.DateHelper
import app.cache.model.DayEntity
import app.cache.model.DayRangeCalculator
import app.calendar.DayOfMonthViewEntity
import app.calendar.LabelColor
import app.mood.graph.MoodGraphHabitStatus
import app.mood.graph.MoodLevelStatus
import app.mood.graph.MoodViewEntity
import app.habit.repository.HabitsRepository
import app.habit.repository.domain.HabitOnDayDomainEntity
import app.mood.repository.MoodRepository
import app.habit.details.HabitCalendarViewEntity
import app.habit.details.HabitDetailViewEntity
import app.habit.details.TalnoVikViewEntity
import app.talnovik.ui.HabitNoteViewEntity
import app.habit.notes.images.NoteImageViewEntity
import co.gallerel.design.common.DayOfWeek
import co.gallerel.design.common.MoodLevel
import co.gallerel.habits.domain.RetrieveHabits
import co.gallerel.habits.domain.UpdateHabitCompletions
import co.gallerel.habits.domain.model.HabitStatus
import co.gallerel.home.R
import co.gallerel.home.notifications.ScheduleHabitNotification
import co.gallerel.mood.domain.MoodSelection
import javax.inject.Inject
import kotlinx.coroutines.launch
import co.gallerel.base.AppHelpers
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate

/**
 * The four retrieve methods run independently, so the screen can call them in any order. Each call
 * replaces only its own field's value.
 */
class HabitDetailsViewModel @Inject constructor(
    private val habitsRepository: HabitsRepository,
    private val moodRepository: MoodRepository,
    private val mapper: HabitDetailMapper,
    private val updateHabitCompletions: UpdateHabitCompletions,
    private val dateTimeProvider: DateHelper,
    private val rangesProvider: DayRangeCalculator,
    private val retrieveHabits: RetrieveHabits,
    private val scheduleHabitNotification: ScheduleHabitNotification,
    private val analytics: EventListener
) : ViewModel() {

    val habitDetails = MutableLiveData<HabitDetailViewEntity>()
    val notes = MutableLiveData<TalnoVikViewEntity>()
    val dailyMoods = MutableLiveData<List<MoodViewEntity>>()
    val calendar = MutableLiveData<HabitCalendarViewEntity>()

    /**
     * Calls habitOnDay once per day. isHabitDay is true only for days before LocalDate.now() or
     * equal to dateTimeProvider.today(), and isFutureHabit only for future habit days. A completed
     * habit yesterday gives a tinted label with the completed icon. A future habit day gives a
     * dark label with a dot. A missed or non-habit past day gives a dark label with icon 0.
     */
    private suspend fun buildDayOfMonthViewEntity(
        habitId: String,
        day: DayEntity
    ): DayOfMonthViewEntity {
        val habitOnDay = retrieveHabits.habitOnDay(habitId, day)
        val isHabitDay = if (AppHelpers.toLocalDate(day).isBefore(LocalDate.now()) || day == dateTimeProvider.today())
            habitOnDay.isHabitDay else false
        val isFutureHabit = if (dateTimeProvider.isFuture(day)) habitOnDay.isHabitDay else false
        // Past days and today show the completion mark, upcoming habit days show a dot
        val (labelColor, drawableRes) = when {
            isHabitDay && habitOnDay.status == HabitStatus.COMPLETED ->
                LabelColor.TintedLabelColor to R.drawable.ic_completed_small
            isFutureHabit ->
                LabelColor.DarkLabelColor to R.drawable.ic_dot
            else ->
                LabelColor.DarkLabelColor to 0
        }

        val label = dateTimeProvider.getDayOfMonth(day)
        val dayOfWeek =
            when (AppHelpers.toLocalDate(day).dayOfWeek) {
                DateTimeConstants.MONDAY -> DayOfWeek.MON
                DateTimeConstants.TUESDAY -> DayOfWeek.TUE
                DateTimeConstants.WEDNESDAY -> DayOfWeek.WED
                DateTimeConstants.THURSDAY -> DayOfWeek.THU
                DateTimeConstants.FRIDAY -> DayOfWeek.FRI
                DateTimeConstants.SATURDAY -> DayOfWeek.SAT
                else -> DayOfWeek.SUN
            }
        return DayOfMonthViewEntity(
            label = label,
            labelColor = labelColor,
            icon = drawableRes,
            dayOfWeek = dayOfWeek
        )
    }

    /**
     * A null someDay uses today's month. The lambdas capture base, so pressing back from a March
     * base loads February's days. Each press starts a new coroutine and earlier ones are not
     * cancelled. If launches overlap, whichever finishes last sets calendar.
     */
    fun retrieveHabitsCalendar(
        habitId: String,
        someDay: DayEntity?
    ) {
        viewModelScope.launch {
            val today = dateTimeProvider.today()
            val base = someDay ?: today
            val weekdayNames = dateTimeProvider.getWeekdayNames()
            val monthName = dateTimeProvider.getShortMonthName(base)
            val week = rangesProvider.getDaysOfMonth(base)
            // The map runs inside the coroutine, so the suspend lookup for each day happens one
            // after another in the order getDaysOfMonth returns them.
            val daysViewEntity = week.map {
                buildDayOfMonthViewEntity(habitId = habitId, day = it)
            }

            calendar.setValue(
                HabitCalendarViewEntity(
                    daysOfTheWeekLabels = weekdayNames,
                    monthLabel = monthName,
                    days = daysViewEntity,
                    moveBackAction = {
                        retrieveHabitsCalendar(habitId, dateTimeProvider.minusMonths(base, 1))
                    },
                    moveForwardAction = {
                        retrieveHabitsCalendar(habitId, dateTimeProvider.plusMonths(base, 1))
                    }
                )
            )
        }
    }

    /**
     * The date string is wrapped in a DayEntity. The loaded habit is a snapshot captured by both
     * callbacks, so their status checks see the status at load time until retrieveHabit runs
     * again.
     */
    fun retrieveHabit(
        id: String,
        date: String
    ) {
        viewModelScope.launch {
            val day = DayEntity(date)
            val habit = retrieveHabits.habitOnDay(id, day)
            val habitViewEntity = mapper.toHabitDetailViewEntity(habit, day,
                onCompleteClick = {
                    if (habit.status != HabitStatus.COMPLETED) {
                        viewModelScope.launch {
                            updateHabitCompletion(habit, day)
                        }
                    }
                }, onUndoClick = {
                    if (habit.status == HabitStatus.SKIPPED) {
                        viewModelScope.launch {
                            undoHabitSkipping(habit, day)
                        }
                    } else {
                        viewModelScope.launch {
                            undoHabitCompletion(habit, day)
                        }
                    }
                })
            habitDetails.setValue(habitViewEntity)
            // Logged each time details are loaded, after the value is published.
            analytics.onEvent(AnalyticsEvent.Single(name = "habitDetailsOpen"))
        }
    }


    fun retrieveNotes(habitId: String) {
        viewModelScope.launch {
            val notes = habitsRepository.getNotes(habitId)
            // The third constructor argument is always an empty string. The image count and the
            // image wrappers both come from note.images.
            val notesViewEntity =
                notes.map { note ->
                    HabitNoteViewEntity(
                        note.id,
                        note.modified,
                        "",
                        note.text,
                        note.images.size,
                        note.images.map { NoteImageViewEntity(it) }
                    )
                }
            // The qualified this is needed because the local val notes shadows the LiveData
            // property.
            this@HabitDetailsViewModel.notes.setValue(TalnoVikViewEntity(notesViewEntity))
        }
    }

    fun retrieveDailyMoodLast30Days(habitId: String) {
        viewModelScope.launch {
            // All moods are fetched once. Each of the thirty days then searches this list, so the
            // repository is not queried per day.
            val allMood = moodRepository.getAllOrdered()
            // Thirty days, in the reverse of the order getTodayAndPreviousDays returns them.
            val days = rangesProvider.getTodayAndPreviousDays(30).reversed()

            val last30DaysMoodGraph = days.map {
                val habitOnDay = retrieveHabits.habitOnDay(habitId, it)
                val drawable = if (!habitOnDay.isHabitDay) {
                    R.drawable.ic_no_habit
                } else {
                    when (habitOnDay.status) {
                        HabitStatus.TODO -> R.drawable.ic_missed_small
                        HabitStatus.COMPLETED -> R.drawable.ic_completed_small
                        HabitStatus.SKIPPED -> R.drawable.ic_skipped_small
                    }
                }

                val title = dateTimeProvider.getWeekdayName(it)
                val subTitle = dateTimeProvider.getMonthAndYear(it)
                // Matches on the date field. If several moods share a date, find returns the first
                // in the repository's order. A day with no mood becomes Undefined.
                val moodOnDay = allMood.find { moodOnDay -> moodOnDay.date == it.date }
                MoodViewEntity(
                    title,
                    subTitle,
                    if (moodOnDay != null) {
                        MoodLevelStatus.Defined(
                            when (moodOnDay.mood) {
                                MoodSelection.AWESOME -> MoodLevel.FIRST
                                MoodSelection.GOOD -> MoodLevel.SECOND
                                MoodSelection.OKAY -> MoodLevel.THIRD
                                MoodSelection.BAD -> MoodLevel.FOURTH
                                MoodSelection.TERRIBLE -> MoodLevel.FIFTH
                            }
                        )
                    } else {
                        MoodLevelStatus.Undefined
                    },
                    MoodGraphHabitStatus(drawable)
                )
            }
            dailyMoods.setValue(last30DaysMoodGraph)
        }
    }

    private suspend fun updateHabitCompletion(habitOnDay: HabitOnDayDomainEntity, day: DayEntity) {
        val habit = habitOnDay.habit
        // The progress is read after this completion is added. The day's reminders are cancelled
        // only when the count equals the daily target exactly, so a count above the target does
        // not cancel them again.
        val progress = updateHabitCompletions.addHabitCompletion(habit.id, day)
        // Every completion of the day is done
        if (progress.habit.numberOfCompletionsADay == progress.numberOfCompletions) {
            // The reminders come from the snapshot habitOnDay, not from progress.habit.
            scheduleHabitNotification.cancelReminders(habitOnDay.habit.id, habitOnDay.habit.reminders)
        }
        // Logged for every added completion, whether or not reminders were cancelled.
        analytics.onEvent(AnalyticsEvent.Value(name = "completedHabit", value = "HabitDetailsScreen"))
    }

    private suspend fun undoHabitCompletion(habitOnDay: HabitOnDayDomainEntity, day: DayEntity) {
        // Removes one completion. This path does not reschedule reminders that
        // updateHabitCompletion cancelled.
        updateHabitCompletions.removeHabitCompletion(habitOnDay.habit.id, day)
        analytics.onEvent(AnalyticsEvent.Value(name = "undoCompletion", value = "HabitDetailsScreen"))
    }

    private suspend fun undoHabitSkipping(habitOnDay: HabitOnDayDomainEntity, day: DayEntity) {
        // Skips are undone through HabitsRepository directly, not through UpdateHabitCompletions.
        habitsRepository.undoSkipHabit(habitOnDay.habit.id, day)
        analytics.onEvent(AnalyticsEvent.Value(name = "undoSkipped", value = "HabitDetailsScreen"))
    }
}
