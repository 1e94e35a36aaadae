/*
 * Decides which habits are due on a given day and builds a per-day view of each, with its status,
 * completion count and streaks. allHabitsOnDay loads every habit and keeps those whose repetition
 * rule matches the day. For number-of-days-a-week habits, it also drops those hidden once the
 * weekly quota is met. It then calls habitOnDay for each remaining id, which reloads the habit and
 * recomputes the same due check. Dates become Joda dates through AppHelpers, and the public calls
 * run on the IO dispatcher.
 */
package co.gallerel.habits.domain

import javax.inject.Inject
import app.cache.model.DayEntity
import app.cache.model.DayRangeCalculator
import app.habit.repository.HabitsRepository
import app.habit.repository.domain.HabitDomainEntity
import app.habit.repository.domain.HabitOnDayDomainEntity
import app.habit.domain.StreakEvent
import co.gallerel.base.date.DaysOfTheWeek
import co.gallerel.habits.domain.model.HabitRepetition
import co.gallerel.habits.domain.model.HabitStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import co.gallerel.base.AppHelpers

class RetrieveHabits @Inject constructor(
        private val habitsRepository: HabitsRepository,
        private val retrieveHabitsStreaks: RetrieveHabitStreaks,
        private val rangesProvider: DayRangeCalculator,
) {

    /**
     * Each repetition rule walks forward from the habit's starting date, so any day before that
     * date is never due.
     */
    private fun isHabitDueOnDay(habit: HabitDomainEntity, day: DayEntity): Boolean {
        return when (habit.repetition.repetition) {
            HabitRepetition.DAILY -> {
                val numberOfDays = habit.repetition.everyNumberOfDays
                // The loop below returns false as soon as the date is not after the day, so the
                // starting day itself must be accepted here.
                if (habit.startingDate == day) return true
                var startingDate = AppHelpers.toLocalDate(habit.startingDate)
                val date = AppHelpers.toLocalDate(day)
                // Steps by everyNumberOfDays until the day is hit or passed. With a start of Jan 1
                // and a step of 3, Jan 7 is reached via Jan 4, but Jan 8 is skipped when Jan 10
                // passes it.
                do {
                    if (!startingDate.isBefore(date)) return false
                    startingDate = startingDate.plusDays(numberOfDays)
                } while (startingDate != date)
                true
            }

            HabitRepetition.WEEKLY_ON_DAYS_OF_WEEK -> {
                val startingDate = AppHelpers.toLocalDate(habit.startingDate)
                val date = AppHelpers.toLocalDate(day)
                val numberOfWeeks = habit.repetition.everyNumberOfWeeks
                // Stored names are mapped to enum ordinals. A name with no matching constant makes
                // first throw NoSuchElementException.
                val days = habit.repetition.daysOfTheWeek.map { DaysOfTheWeek.values().first { d -> d.name == it }.ordinal }
                val weekOfDay = date.weekOfWeekyear
                // The walk ends at the last day of the ISO week that contains the target day.
                val endOfWeek = date.dayOfWeek().withMaximumValue()

                var iterDay = startingDate
                // Steps by everyNumberOfWeeks; true when a step lands in the target's week and
                // weekyear. A start in week 1 with a step of 2 gives weeks 1, 3, 5. The weekday
                // test looks only at the target day.
                while (iterDay.isBefore(endOfWeek) || iterDay == endOfWeek) {
                    // Joda's dayOfWeek starts at 1 (Monday), the enum ordinals at 0
                    if (iterDay.weekOfWeekyear == weekOfDay && iterDay.weekyear == date.weekyear && days.contains(date.dayOfWeek - 1)) return true
                    iterDay = iterDay.plusWeeks(numberOfWeeks)
                }
                false
            }

            // Same week walk, but without a weekday test, so every day of a qualifying week is
            // due.
            HabitRepetition.WEEKLY_NUMBER_OF_DAYS_A_WEEK -> {
                val startingDate = AppHelpers.toLocalDate(habit.startingDate)
                val date = AppHelpers.toLocalDate(day)
                val numberOfWeeks = habit.repetition.everyNumberOfWeeks
                val weekOfDay = date.weekOfWeekyear
                val endOfWeek = date.dayOfWeek().withMaximumValue()

                var iterDay = startingDate
                while (iterDay.isBefore(endOfWeek) || iterDay == endOfWeek) {
                    if (iterDay.weekOfWeekyear == weekOfDay && iterDay.weekyear == date.weekyear) return true
                    iterDay = iterDay.plusWeeks(numberOfWeeks)
                }
                false
            }
        }
    }

    suspend fun allHabitsOnDay(day: DayEntity): List<HabitOnDayDomainEntity> = withContext(Dispatchers.IO) {
       val habits = habitsRepository.getAllHabits()
            .filter { isHabitDueOnDay(it, day) }
            .filter { shouldShowWeeklyHabit(it, day) }
        habits.map {
            habitOnDay(it.id, day)
        }
    }

    suspend fun habitOnDay(habitId: String, day: DayEntity): HabitOnDayDomainEntity = withContext(Dispatchers.IO) {
        val habit = habitsRepository.getHabit(habitId)
        val completions = habitsRepository.getCompletionsOn(habitId, day)
        val streakEvent = habitsRepository.getStreak(habitId, day)
        val streaks = retrieveHabitsStreaks.streaks(habitId, day)
        val status = when {
            streakEvent is StreakEvent.Skipped -> HabitStatus.SKIPPED
            habit.numberOfCompletionsADay <= completions.size -> HabitStatus.COMPLETED
            else -> HabitStatus.TODO
        }
        val numberOfCompletions = completions.size
        val currentStreak = streaks.current
        val longestStreak = streaks.longest
        // Uses the same two filters as allHabitsOnDay, so a habit opened directly reports whether
        // it would appear in that list.
        val isDueToday = isHabitDueOnDay(habit, day) && shouldShowWeeklyHabit(habit, day)

        HabitOnDayDomainEntity(
                habit,
                status,
                numberOfCompletions,
                currentStreak,
                longestStreak,
                isDueToday,
        )
    }

    private suspend fun isWeeklyHabitCompletedOnThisDay(habit: HabitDomainEntity, day: DayEntity): Boolean {
        // Any record stored for the habit on that day counts as a completion.
        return habitsRepository.getHabitOnDay(habit.id, day) != null
    }

    private suspend fun isWeeklyHabitCompletedOnThisWeek(habit: HabitDomainEntity, day: DayEntity): Boolean {
        val date = AppHelpers.toLocalDate(day)
        // Counts from the week's first day, or from the starting date if that is later, up to the
        // target day inclusive.
        var iterDay = date.dayOfWeek().withMinimumValue()
        val startingDate = AppHelpers.toLocalDate(habit.startingDate)
        if (iterDay.isBefore(startingDate)) {
            iterDay = startingDate
        }
        val daysSoFar = mutableListOf<DayEntity>()
        while (true) {
            if (iterDay.isBefore(date) || iterDay == date) {
                daysSoFar.add(AppHelpers.toDayEntity(iterDay))
            } else {
                break
            }
            iterDay = iterDay.plusDays(1)
        }
        // The count must reach numberOfDaysAWeek. With a quota of 2 and records on Monday
        // and Tuesday, Wednesday counts as done.
        return daysSoFar.mapNotNull { habitsRepository.getHabitOnDay(habit.id, it) }.size >= habit.repetition.numberOfDaysAWeek
    }

    private suspend fun shouldShowWeeklyHabit(habit: HabitDomainEntity, day: DayEntity): Boolean {
        // Only number-of-days-a-week habits can be hidden; every other rule stays visible once
        // due.
        if (habit.repetition.repetition != HabitRepetition.WEEKLY_NUMBER_OF_DAYS_A_WEEK) return true
        val showHere = !isWeeklyHabitCompletedOnThisWeek(habit, day)
        if (showHere) return true

        // Once the weekly quota is met, the habit is only shown on the days it was completed
        return when {
            // This is reached only after the quota check above came back true, so only days that
            // have their own record stay visible.
            !isWeeklyHabitCompletedOnThisWeek(habit, day) -> {
                false
            }
            else -> isWeeklyHabitCompletedOnThisDay(habit, day)
        }
    }
}
