package co.gallerel.home.habit_details.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.EventListener
import app.cache.model.DateHelper
import app.cache.model.DayEntity
import app.cache.model.DayRangeCalculator
import app.common.core.date.toLocalDate
import app.calendar.DayOfMonthViewEntity
import app.calendar.LabelColor
import app.mood.graph.MoodGraphHabitStatus
import app.mood.graph.MoodLevelStatus
import app.mood.graph.MoodViewEntity
import app.habit.repository.HabitsRepository
import app.habit.domain.HabitOnDay
import app.mood.repository.MoodRepository
import app.habit.details.HabitCalendarViewEntity
import app.habit.details.HabitDetailViewEntity
import app.habit.details.TalnoVikViewEntity
import app.talnovik.ui.HabitNoteViewEntity
import app.habit.notes.images.NoteImageEntity
import co.gallerel.design.common.DayOfWeek
import co.gallerel.design.common.MoodLevel
import co.gallerel.habits.domain.RetrieveHabits
import co.gallerel.habits.domain.UpdateHabitCompletions
import co.gallerel.habits.domain.model.HabitStatus
import co.gallerel.home.R
import co.gallerel.home.notifications.ScheduleHabitNotification
import co.gallerel.mood.domain.MoodSelection
import kotlinx.coroutines.launch
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate

class HabitDetailsViewModel(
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

    private suspend fun buildDayOfMonthViewEntity(
        habitId: String,
        day: DayEntity
    ): DayOfMonthViewEntity {
        val habitOnDay = retrieveHabits.habitOnDay(habitId, day)
        // Past days and today use the stored habit day; later days never show a completion mark,
        // whatever their status. The today check covers the day isBefore excludes.
        val isHabitDay = if (day.toLocalDate().isBefore(LocalDate.now()) || day == dateTimeProvider.today())
            habitOnDay.isHabitDay else false
        // Future days only flag whether the habit is scheduled, and their status is ignored.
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
            when (day.toLocalDate().dayOfWeek) {
                DateTimeConstants.MONDAY -> DayOfWeek.MON
                DateTimeConstants.TUESDAY -> DayOfWeek.TUE
                DateTimeConstants.WEDNESDAY -> DayOfWeek.WED
                DateTimeConstants.THURSDAY -> DayOfWeek.THU
                DateTimeConstants.FRIDAY -> DayOfWeek.FRI
                DateTimeConstants.SATURDAY -> DayOfWeek.SAT
                else -> DayOfWeek.SUN
            }
        return DayOfMonthViewEntity(
            dayOfMonthLabel = label,
            color = labelColor,
            drawableRes = drawableRes,
            dayOfWeek = dayOfWeek
        )
    }

    fun retrieveHabitsCalendar(
        habitId: String,
        someDay: DayEntity?
    ) {
        viewModelScope.launch {
            val today = dateTimeProvider.today()
            // A null day means the week that contains today.
            val base = someDay ?: today
            val daysInWeek = dateTimeProvider.getWeekdayNames()
            val monthName = dateTimeProvider.getShortMonthName(base)
            // The week's days are built one after another, since each habit lookup suspends.
            val week = rangesProvider.getDaysInWeek(base)
            val daysViewEntity = week.map {
                buildDayOfMonthViewEntity(habitId = habitId, day = it)
            }

            calendar.setValue(
                HabitCalendarViewEntity(
                    days = daysInWeek,
                    month = monthName,
                    dayOfMonthViewEntities = daysViewEntity,
                    onPrevWeekClick = {
                        retrieveHabitsCalendar(habitId, dateTimeProvider.minusMonths(base, 1))
                    },
                    onNextWeekClick = {
                        retrieveHabitsCalendar(habitId, dateTimeProvider.plusMonths(base, 1))
                    }
                )
            )
        }
    }

    fun retrieveHabit(
        id: String,
        date: String
    ) {
        viewModelScope.launch {
            val day = DayEntity(date)
            val habit = retrieveHabits.habitOnDay(id, day)
            // The callbacks check the habit as loaded here. Its status is not refreshed until
            // retrieveHabit runs again, so completing an already completed habit does nothing.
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
            // setValue must run on the main thread, which viewModelScope's dispatcher gives.
            habitDetails.setValue(habitViewEntity)
            analytics.onEvent(AnalyticsEvent.SingleEvent(eventName = "habitDetailsOpen"))
        }
    }


    fun retrieveNotes(habitId: String) {
        viewModelScope.launch {
            // This local shadows the notes LiveData, hence the qualified this@ below.
            val notes = habitsRepository.getNotes(habitId)
            val notesViewEntity =
                notes.map { n ->
                    HabitNoteViewEntity(
                        n.id,
                        n.modified,
                        "",
                        n.text,
                        n.images.size,
                        n.images.map { NoteImageEntity(it) }
                    )
                }
            this@HabitDetailsViewModel.notes.setValue(TalnoVikViewEntity(notesViewEntity))
        }
    }

    fun retrieveDailyMoodLast30Days(habitId: String) {
        viewModelScope.launch {
            val allMood = moodRepository.getAllOrdered()
            // Thirty days, in the reverse of the order getNextDays returns them.
            val days = rangesProvider.getNextDays(30).reversed()

            val nextMonthGraphViewEntity = days.map {
                val habitOnDay = retrieveHabits.habitOnDay(habitId, it)
                val drawable = if (!habitOnDay.isHabitDay) {
                    R.drawable.ic_no_habit
                } else {
                    // This when covers every HabitStatus, so adding a status makes it fail to
                    // compile until mapped.
                    when (habitOnDay.status) {
                        HabitStatus.MISSED -> R.drawable.ic_missed_small
                        HabitStatus.COMPLETED -> R.drawable.ic_completed_small
                        HabitStatus.SKIPPED -> R.drawable.ic_skipped_small
                    }
                }

                val title = dateTimeProvider.getWeekdayName(it)
                val subTitle = dateTimeProvider.getMonthAndYear(it)
                // Moods are matched by date string. A day with no saved mood shows Undefined. Each
                // day scans the whole mood list.
                val moodOnDay = allMood.find { moodOnDay -> moodOnDay.date == it.date }
                MoodViewEntity(
                    title,
                    subTitle,
                    if (moodOnDay != null) {
                        MoodLevelStatus.Defined(
                            when (moodOnDay.mood) {
                                MoodSelection.FIRST -> MoodLevel.FIRST
                                MoodSelection.SECOND -> MoodLevel.SECOND
                                MoodSelection.THIRD -> MoodLevel.THIRD
                                MoodSelection.FOURTH -> MoodLevel.FOURTH
                                MoodSelection.FIFTH -> MoodLevel.FIFTH
                            }
                        )
                    } else {
                        MoodLevelStatus.Undefined
                    },
                    MoodGraphHabitStatus(drawable)
                )
            }
            dailyMoods.setValue(nextMonthGraphViewEntity)
        }
    }

    private suspend fun updateHabitCompletion(habitOnDay: HabitOnDay, day: DayEntity) {
        val habit = habitOnDay.habit
        // The progress is read after this completion is added. Reminders are scheduled only when
        // the count equals the daily target exactly, so a count above the target does not schedule
        // them again.
        val progress = updateHabitCompletions.addHabitCompletion(habit.id, day)
        // Every completion of the day is done
        if (progress.habit.numberOfCompletionsADay == progress.numberOfCompletions) {
            scheduleHabitNotification.schedule(habitOnDay.habit.id, habitOnDay.habit.reminders)
        }
        analytics.onEvent(AnalyticsEvent.SingleEvent(eventName = "completedHabit", group = "HabitDetailsScreen"))
    }

    private suspend fun undoHabitCompletion(habitOnDay: HabitOnDay, day: DayEntity) {
        updateHabitCompletions.removeHabitCompletion(habitOnDay.habit.id, day)
        analytics.onEvent(AnalyticsEvent.SingleEvent(eventName = "undoCompletion", group = "HabitDetailsScreen"))
    }

    private suspend fun undoHabitSkipping(habitOnDay: HabitOnDay, day: DayEntity) {
        habitsRepository.updateStartingDate(habitOnDay.habit.id, day)
        analytics.onEvent(AnalyticsEvent.SingleEvent(eventName = "undoSkipped", group = "HabitDetailsScreen"))
    }
}
