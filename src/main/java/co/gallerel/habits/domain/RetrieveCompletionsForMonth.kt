/*
 * Computes, for the month holding a given day, how many of a habit's scheduled occurrences were
 * completed and how many were scheduled, as a pair of completed count and total.
 * completionsForThisMonth picks a counting method from the habit's repetition kind and runs it on
 * the IO dispatcher. Each method collects the month's days, either from the range calculator or by
 * stepping through repeat weeks with Joda dates. It then counts the days for which the repository
 * returns a habit-on-day record.
 */
package co.gallerel.habits.domain

import javax.inject.Inject
import app.cache.model.DayEntity
import app.cache.model.DayRangeCalculator
import app.habit.repository.HabitsRepository
import app.habit.repository.domain.HabitDomainEntity
import app.habit.repository.domain.HabitOnDayDomainEntity
import co.gallerel.habits.domain.model.HabitRepetition.DAILY
import co.gallerel.habits.domain.model.HabitRepetition.WEEKLY_NUMBER_OF_DAYS_A_WEEK
import co.gallerel.habits.domain.model.HabitRepetition.WEEKLY_ON_DAYS_OF_WEEK
import co.gallerel.base.date.DaysOfTheWeek
import co.gallerel.base.AppHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate

class RetrieveCompletionsForMonth @Inject constructor(
    private val habitsRepository: HabitsRepository,
    private val rangesProvider: DayRangeCalculator
) {

    suspend fun completionsForThisMonth(
        habitOnDay: HabitOnDayDomainEntity,
        day: DayEntity
    ): Pair<Int, Int> {

        return withContext(Dispatchers.IO) {
            // The when is used as an expression, so every repetition value needs a branch here.
            when (habitOnDay.habit.repetition.repetition) {
                DAILY -> countDailyHabitCompletions(habitOnDay, day)
                WEEKLY_ON_DAYS_OF_WEEK -> countWeeklyHabitOnDaysOfWeekCompletions(habitOnDay, day)
                WEEKLY_NUMBER_OF_DAYS_A_WEEK -> countWeeklyHabitOnSomeDaysCompletions(habitOnDay, day)
            }
        }
    }

    private suspend fun countDailyHabitCompletions(
        habitOnDay: HabitOnDayDomainEntity,
        currentDay: DayEntity
    ): Pair<Int, Int> {

        val habit = habitOnDay.habit
        val days =
            rangesProvider.getRepeatDaysInMonth(
                currentDay,
                habit.startingDate,
                habit.repetition.everyNumberOfDays
            )

        // A day counts as completed only when the repository returns a non-null record for it. The
        // total is the size of the whole scheduled list.
        val completedDays = days.mapNotNull {
            habitsRepository.getHabitOnDay(habit.habitId, it)
        }
        return Pair(completedDays.size, days.size)
    }

    private suspend fun countWeeklyHabitOnDaysOfWeekCompletions(
        habitOnDay: HabitOnDayDomainEntity,
        currentDay: DayEntity
    ): Pair<Int, Int> {

        val habit = habitOnDay.habit
        val startingDay = habit.startingDate
        val everyNumberOfWeeks = habit.repetition.everyNumberOfWeeks

        // Each stored name must match a DaysOfTheWeek constant, or first throws. Each ordinal is
        // later compared with Joda's dayOfWeek minus 1, so ordinal 0 lines up with Monday.
        val onDays = habit.repetition.daysOfTheWeek.map { dayOfWeek ->
            DaysOfTheWeek.values().first { it.name == dayOfWeek }.ordinal
        }

        val currentJodaDay = AppHelpers.toLocalDate(currentDay)

        var startingJodaDay = AppHelpers.toLocalDate(startingDay)
        val firstDayOfMonth = currentJodaDay.dayOfMonth().withMinimumValue()
        val lastDayOfMonth = currentJodaDay.dayOfMonth().withMaximumValue()

        // Start no earlier than the first day of the month
        startingJodaDay = startingJodaDay.firstRepeatWeekReaching(firstDayOfMonth, everyNumberOfWeeks)
        // If the repeat week found begins on or before the 1st, counting starts at the 1st. A
        // habit that starts later in the month keeps its own start date.
        if (!firstDayOfMonth.isBefore(startingJodaDay)) {
            startingJodaDay = firstDayOfMonth
        }

        val monthDays = mutableListOf<DayEntity>()

        while (startingJodaDay.isBefore(lastDayOfMonth) || startingJodaDay == lastDayOfMonth) {

            if (lastDayOfMonth.monthOfYear == startingJodaDay.monthOfYear) {
                // Only the days from the cursor to the end of its week are examined. They are
                // filtered to the chosen weekdays inside this month, so days of a partial edge
                // week that fall outside the month are dropped.
                rangesProvider.getDaysToEndOfWeek(AppHelpers.toDayEntity(startingJodaDay)).forEach { day ->
                    if (onDays.contains(AppHelpers.toLocalDate(day).dayOfWeek - 1) && AppHelpers.toLocalDate(day).monthOfYear == lastDayOfMonth.monthOfYear) {
                        monthDays.add(day)
                    }
                }
            }

            // The jump is taken from the week's Monday, not from the cursor, so later weeks are
            // scanned whole. For example, with a start of 2024-01-01, every 2 weeks and February
            // 2024, the cursor is Feb 1, then Feb 12, then Feb 26, and Mar 11 ends the loop.
            startingJodaDay =
                startingJodaDay.dayOfWeek().withMinimumValue().plusWeeks(everyNumberOfWeeks)
        }

        val completedDays =
            monthDays.mapNotNull { habitsRepository.getHabitOnDay(habit.habitId, it) }

        return Pair(completedDays.size, monthDays.size)
    }

    private suspend fun countWeeklyHabitOnSomeDaysCompletions(
        habitOnDay: HabitOnDayDomainEntity,
        currentDay: DayEntity
    ): Pair<Int, Int> {

        val habit = habitOnDay.habit

        // Completions count every day of the month from the start date with a step of 1, since any
        // day of the week may be done.
        val days = rangesProvider.getRepeatDaysInMonth(
            currentDay,
            habit.startingDate,
            1
        )

        val completedDays = days.mapNotNull {
            habitsRepository.getHabitOnDay(habit.habitId, it)
        }

        val currentHabitsCompletions = completedDays.size


        val startingDay = habit.startingDate
        val everyNumberOfWeeks = habit.repetition.everyNumberOfWeeks
        val calculationEndingDay = AppHelpers.toLocalDate(currentDay).dayOfMonth().withMaximumValue()

        //Calculate individual repetitions because the startingDay may not be the start of the week
        var iteratingDay = AppHelpers.toLocalDate(startingDay).dayOfWeek().withMinimumValue()
        var weeksInMonth = 0
        while (iteratingDay.isBefore(calculationEndingDay) || iteratingDay == calculationEndingDay) {

            // A repeat week counts only when its Monday falls in the target month and year. For
            // example, with a weekly start of 2024-01-01, February 2024 counts the Mondays on the
            // 5th, 12th, 19th and 26th. At 3 days a week that gives a total of 12, while the week
            // of Jan 29, which holds Feb 1–4, is not counted.
            if (iteratingDay.monthOfYear == calculationEndingDay.monthOfYear &&
                iteratingDay.year == calculationEndingDay.year
            ) {
                weeksInMonth++
            }

            iteratingDay = iteratingDay.plusWeeks(everyNumberOfWeeks)
        }

        val totalRepetitions = weeksInMonth * habit.repetition.numberOfDaysAWeek

        return Pair(currentHabitsCompletions, totalRepetitions)
    }

}

private val HabitDomainEntity.habitId: String get() = id

/**
 * This day, or the Monday of the first week after it, stepping [everyNumberOfWeeks] weeks at a
 * time, whose week reaches [day].
 */
internal fun LocalDate.firstRepeatWeekReaching(day: LocalDate, everyNumberOfWeeks: Int): LocalDate {
    var week = this
    // If the receiver's own week already reaches day, it is returned unchanged. Otherwise each
    // step lands on a Monday.
    while (week.dayOfWeek().withMaximumValue().isBefore(day)) {
        week = week.dayOfWeek().withMinimumValue().plusWeeks(everyNumberOfWeeks)
    }
    return week
}
