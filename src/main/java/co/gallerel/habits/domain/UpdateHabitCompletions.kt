package co.gallerel.habits.domain

import javax.inject.Inject
import app.cache.model.DayEntity
import app.cache.model.DayRangeCalculator
import app.habit.repository.HabitsRepository
import app.habit.repository.domain.HabitDomainEntity
import app.habit.repository.domain.HabitOnDayDomainEntity
import app.habit.repository.domain.RepetitionDomainEntity
import co.gallerel.base.date.DaysOfTheWeek
import co.gallerel.habits.domain.model.HabitRepetition.DAILY
import co.gallerel.habits.domain.model.HabitRepetition.WEEKLY_NUMBER_OF_DAYS_A_WEEK
import co.gallerel.habits.domain.model.HabitRepetition.WEEKLY_ON_DAYS_OF_WEEK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateHabitCompletions @Inject constructor(
    val habitsRepository: HabitsRepository,
    val retrieveHabits: RetrieveHabits,
    val updateHabitStreaks: UpdateHabitStreaks,
    val rangesProvider: DayRangeCalculator,
) {

    suspend fun isWeekCompleted(
        habit: HabitDomainEntity,
        day: DayEntity
    ): Boolean = when (habit.repetition.type) {
        DAILY -> isWeekCompletedForDailyHabit(habit, day)
        WEEKLY_ON_DAYS_OF_WEEK -> isWeekCompletedForWeeklyHabitOnCertainDays(
            habit,
            day
        )

        WEEKLY_NUMBER_OF_DAYS_A_WEEK -> isWeekCompletedForWeeklyHabitOnSomeDays(
            habit,
            day
        )
    }

    suspend fun isWeekCompletedForDailyHabit(
        habit: HabitDomainEntity,
        day: DayEntity
    ): Boolean {
        return rangesProvider.getRepeatDaysInWeek(
            day,
            habit.startingDate,
            habit.repetition.interval
        ).map { habitsRepository.getHabitOnDay(habit.id, it) }.all { it != null }
    }

    suspend fun isWeekCompletedForWeeklyHabitOnCertainDays(
        habit: HabitDomainEntity,
        day: DayEntity
    ): Boolean {

        val days = habit.repetition.days.map {
            // first() throws if a stored day name matches no DaysOfTheWeek constant exactly, and
            // the constant's ordinal is what gets passed on as the weekday index.
            DaysOfTheWeek.values().first { day -> day.name == it }.ordinal
        }

        return rangesProvider.getDaysOfWeekInRange(
            day,
            habit.startingDate,
            days
        ).map { habitsRepository.getHabitOnDay(habit.id, it) }.all { it != null }
    }

    suspend fun isWeekCompletedForWeeklyHabitOnSomeDays(
        habit: HabitDomainEntity,
        day: DayEntity
    ): Boolean {
        // An interval of 1 checks every day in the range, whatever the habit's own interval is.
        val interval = 1
        // The week counts as completed only when exactly timesPerWeek days have a record. For
        // example, timesPerWeek 3 with records on 3 days gives true.
        return rangesProvider.getRepeatDaysInWeek(
            day,
            habit.startingDate,
            interval
        ).mapNotNull { habitsRepository.getHabitOnDay(habit.id, it) }
            .size == habit.repetition.timesPerWeek
    }

    suspend fun removeHabitCompletion(habitId: String, day: DayEntity) {
        withContext(Dispatchers.Default) {
            // A weekly habit's streak counted the day only if its week was completed; read before the removal.
            val habit = habitsRepository.getHabit(habitId)
            val streakCounted = habit.repetition.type == DAILY || isWeekCompleted(habit, day)
            // Delete the day's completion
            habitsRepository.deleteDayCompletion(habitId, day)

            habitsRepository.removeCompletion(habitId, day)

            // Deleting the perfect day
            habitsRepository.deletePerfectDay(day)

            // Delete the completion of the week range of the day
            val weekData = rangesProvider.getWeekRange(day)
            habitsRepository.deleteWeekCompletion(habitId, weekData)

            // Updating the streak after removing a completion
            val habitOnDay = retrieveHabits.habitOnDay(habitId, day)
            // Only when the day drops below its target and, for a weekly habit, its week was
            // completed: the removal undoes what addHabitCompletion counted.
            if (habitOnDay.numberOfCompletions == habitOnDay.habit.numberOfCompletionsADay - 1 && streakCounted) {
                updateHabitStreaks.removeStreak(habitOnDay, day)
            }
        }
    }

    suspend fun storeIfPerfectDay(day: DayEntity) {
        val habits = retrieveHabits.allHabitsOnDay(day)
        // With no habits on the day, 0 equals 0 and the branch still runs.
        if (habits.mapNotNull {
                habitsRepository.getHabitOnDay(
                    it.habit.id,
                    day
                )
            }.size == habits.size) {
            habitsRepository.savePerfectDay(day)
        }
    }

    suspend fun addHabitCompletion(
        habitId: String,
        day: DayEntity
    ): HabitOnDayDomainEntity = withContext(Dispatchers.Default) {
        // Add habit completion on the respective day
        habitsRepository.addCompletion(habitId, day)

        // Retrieving the habit data to make a decision about it's streak and updating data
        val habitOnDay = retrieveHabits.habitOnDay(habitId, day)

        // Exact equality means only the completion that reaches the daily target runs the block
        // below. Completions past the target skip it.
        val isHabitDay =
            habitOnDay.habit.numberOfCompletionsADay == habitOnDay.numberOfCompletions

        if (isHabitDay) {
            // Saving the day completion when there were enough number of completions
            habitsRepository.saveDayCompletion(habitId, day)
            storeIfPerfectDay(day)

            // Getting if the week is completed based on habit's repetition
            val weekCompleted = isWeekCompleted(habitOnDay.habit, day)

            if (weekCompleted) {
                // The week is completed so the week completion is saved for the week range
                val weekData = rangesProvider.getWeekRange(day)
                habitsRepository.saveWeekCompletion(habitOnDay.habit.id, weekData)
            }

            // Updating the streak when adding a completion and the habit was completed
            updateHabitStreaks.addStreak(habitOnDay, day, isHabitDay, weekCompleted)
        }

        // This object was read right after addCompletion, so it does not reflect the day completion,
        // week completion or streak updates made afterwards.
        habitOnDay
    }
}

private val RepetitionDomainEntity.type get() = repetition
private val RepetitionDomainEntity.interval get() = everyNumberOfDays
private val RepetitionDomainEntity.days get() = daysOfTheWeek
private val RepetitionDomainEntity.timesPerWeek get() = numberOfDaysAWeek
