/*
 * Counts, for the calendar year that contains a given day, how many scheduled occurrences of a
 * habit have a recorded completion and how many occurrences were scheduled, returned as
 * (completed, scheduled). completionsForThisYear switches to the IO dispatcher and picks one of
 * three walkers by repetition kind. Each walker steps from the habit's start date, or from its
 * first active week reaching the year, up to December 31 and collects the scheduled DayEntity
 * values that fall inside that year. It then asks the repository for a completion on each of those
 * days and counts the non-null results. The number-of-days-a-week walker sizes its total as active
 * weeks times the weekly quota instead of counting listed days.
 */
package co.gallerel.habits.domain

import javax.inject.Inject
import co.gallerel.base.date.DaysOfTheWeek
import app.cache.model.DayEntity
import app.cache.model.DayRangeCalculator
import app.habits.data.model.HabitDayCompletion
import app.habit.repository.HabitsRepository
import app.habit.repository.domain.HabitOnDayDomainEntity
import co.gallerel.habits.domain.model.HabitRepetition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import co.gallerel.base.AppHelpers

class RetrieveCompletionsForYear @Inject constructor(
    val habitsRepository: HabitsRepository,
    val rangesProvider: DayRangeCalculator
) {

    suspend fun completionsForThisYear(
        habitOnDay: HabitOnDayDomainEntity,
        day: DayEntity
    ): Pair<Int, Int> {
        return withContext(Dispatchers.IO) {
            // The when is the value of the withContext block, so it must cover every
            // HabitRepetition constant, and a new constant will not compile until a branch is
            // added here.
            when (habitOnDay.habit.repetition.repetition) {
                HabitRepetition.DAILY -> dailyHabit(habitOnDay, day)
                HabitRepetition.WEEKLY_ON_DAYS_OF_WEEK -> weeklyHabitOnDaysOfWeek(
                    habitOnDay,
                    day
                )
                HabitRepetition.WEEKLY_NUMBER_OF_DAYS_A_WEEK -> weeklyHabitOnSomeDays(habitOnDay, day)
            }
        }
    }

    suspend fun dailyHabit(
        habitOnDay: HabitOnDayDomainEntity,
        day: DayEntity
    ): Pair<Int, Int> {
        val habit = habitOnDay.habit
        val habitStartDay = habit.startingDate
        val everyNumberOfDays = habit.repetition.everyNumberOfDays
        // The target day only fixes which year is counted; the walk itself starts at the habit's
        // start date.
        val date = AppHelpers.toLocalDate(day)
        var iterDay = AppHelpers.toLocalDate(habitStartDay)
        // Using withMaximumValue on the day-of-year property gives December 31 of the target year,
        // with leap years handled by Joda.
        val endOfYearCurrent = date.dayOfYear().withMaximumValue()
        val days = mutableListOf<DayEntity>()
        while (iterDay.isBefore(endOfYearCurrent) || iterDay == endOfYearCurrent) {
            // Days before the target year are stepped through but not kept, so every kept day
            // stays a whole multiple of everyNumberOfDays after the start date. For example, a
            // start of 30 Dec with a step of 3 keeps 2 Jan, 5 Jan and so on.
            if (iterDay.year == date.year) {
                days.add(AppHelpers.toDayEntity(iterDay))
            }
            iterDay = iterDay.plusDays(everyNumberOfDays)
        }
        val completions = mutableListOf<HabitDayCompletion>()
        days.forEach {
            habitsRepository.getHabitOnDay(habit.id, it)
                ?.also { completion -> completions.add(completion) }
        }
        // If the habit starts after the target year, no day is kept and the result is (0, 0).
        return Pair(completions.size, days.size)
    }

    suspend fun weeklyHabitOnDaysOfWeek(
        habitOnDay: HabitOnDayDomainEntity,
        currentDay: DayEntity
    ): Pair<Int, Int> {
        val habit = habitOnDay.habit
        val habitStartDay = habit.startingDate
        val numberOfWeeksRepeat = habit.repetition.everyNumberOfWeeks
        val daysOfWeek =
            habit.repetition.daysOfTheWeek.map { daysOfTheWeek -> DaysOfTheWeek.values().first { it.name == daysOfTheWeek }.ordinal }
        val currentDate = AppHelpers.toLocalDate(currentDay)
        var iterDay = AppHelpers.toLocalDate(habitStartDay)
        val beginningOfYearCurrent = currentDate.dayOfYear().withMinimumValue()
        val endOfYearCurrent = currentDate.dayOfYear().withMaximumValue()

        // Start from the habit's first active week that reaches the year, no earlier than its first day
        iterDay = iterDay.firstRepeatWeekReaching(beginningOfYearCurrent, numberOfWeeksRepeat)
        // Clamping to January 1 stops days of the previous year from being listed when the first
        // active week straddles New Year.
        if (!beginningOfYearCurrent.isBefore(iterDay)) iterDay = beginningOfYearCurrent

        val days = mutableListOf<DayEntity>()
        while (iterDay.isBefore(endOfYearCurrent) || iterDay == endOfYearCurrent) {
            // The year filter below also drops the days of the last week that spill into the next
            // year.
            if (iterDay.year == endOfYearCurrent.year) {
                days.addAll(
                    rangesProvider.getDaysToEndOfWeek(AppHelpers.toDayEntity(iterDay))
                        // Joda's day of week starts at 1, the enum ordinals at 0
                        .filter { daysOfWeek.contains(AppHelpers.toLocalDate(it).dayOfWeek - 1) && AppHelpers.toLocalDate(it).year == endOfYearCurrent.year }
                )
            }
            // Moving back to the ISO week's Monday before adding the interval means every active
            // week after the first is read from its Monday.
            iterDay = iterDay.dayOfWeek().withMinimumValue()
                .plusWeeks(numberOfWeeksRepeat)
        }
        val completions = mutableListOf<HabitDayCompletion>()
        days.forEach {
            habitsRepository.getHabitOnDay(habit.id, it)
                ?.also { completion -> completions.add(completion) }
        }
        return Pair(completions.size, days.size)
    }

    suspend fun weeklyHabitOnSomeDays(
        habitOnDay: HabitOnDayDomainEntity,
        currentDay: DayEntity
    ): Pair<Int, Int> {
        val habit = habitOnDay.habit
        val habitStartDay = habit.startingDate
        val everyNumberOfWeeks = habit.repetition.everyNumberOfWeeks
        val currentDate = AppHelpers.toLocalDate(currentDay)
        var iterDay = AppHelpers.toLocalDate(habitStartDay)
        val beginningOfYearCurrent = currentDate.dayOfYear().withMinimumValue()
        val endOfYearCurrent = currentDate.dayOfYear().withMaximumValue()

        // Start from the habit's first active week that reaches the year, no earlier than its first day
        iterDay = iterDay.firstRepeatWeekReaching(beginningOfYearCurrent, everyNumberOfWeeks)
        if (!beginningOfYearCurrent.isBefore(iterDay)) iterDay = beginningOfYearCurrent

        val days = mutableListOf<DayEntity>()
        while (iterDay.isBefore(endOfYearCurrent) || iterDay == endOfYearCurrent) {
            // Every day of each active week inside the year is kept, with no day-of-week filter,
            // because the habit may be done on any of them.
            days.addAll(rangesProvider.getDaysToEndOfWeek(AppHelpers.toDayEntity(iterDay)).filter { AppHelpers.toLocalDate(it).year == endOfYearCurrent.year })
            iterDay = iterDay.dayOfWeek().withMinimumValue()
                .plusWeeks(everyNumberOfWeeks)
        }
        val completions = mutableListOf<HabitDayCompletion>()
        days.forEach {
            habitsRepository.getHabitOnDay(habit.id, it)
                ?.also { completion -> completions.add(completion) }
        }
        // The same start point is computed again so that active weeks can be counted separately
        // from the listed days.
        var weekIterDay = AppHelpers.toLocalDate(habitStartDay).firstRepeatWeekReaching(beginningOfYearCurrent, everyNumberOfWeeks)
        if (!beginningOfYearCurrent.isBefore(weekIterDay)) weekIterDay = beginningOfYearCurrent

        var numWeeks = 0
        while (weekIterDay.isBefore(endOfYearCurrent) || weekIterDay == endOfYearCurrent) {
            numWeeks++

            weekIterDay = weekIterDay.plusWeeks(everyNumberOfWeeks)
        }
        // With 27 weeks and a quota of 3 days a week, the total is 81.
        val total = numWeeks * habit.repetition.numberOfDaysAWeek
        return Pair(completions.size, total)
    }
}
