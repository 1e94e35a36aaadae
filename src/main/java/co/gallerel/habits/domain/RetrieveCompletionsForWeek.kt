/*
 * Works out, for one habit and a given day, how many of the current week's due days were completed
 * and how many were expected, returned as a completed-to-expected pair. The habit's repetition
 * type picks one of three counting methods. Each method builds the list of candidate days in the
 * week and then looks each one up in the repository. A day counts as completed whenever the lookup
 * returns a record.
 */
package co.gallerel.habits.domain

import javax.inject.Inject
import app.cache.model.DayEntity
import app.cache.model.DayRangeCalculator
import app.habits.data.model.HabitDayCompletion
import app.habit.repository.HabitsRepository
import app.habit.repository.domain.HabitOnDayDomainEntity
import app.habit.repository.domain.RepetitionDomainEntity
import co.gallerel.habits.domain.model.HabitRepetition
import co.gallerel.base.date.DaysOfTheWeek
import co.gallerel.base.AppHelpers
import kotlinx.coroutines.coroutineScope

class RetrieveCompletionsForWeek @Inject constructor(
  val habitsRepository: HabitsRepository,
  val rangesProvider: DayRangeCalculator,
) {
  /**
   * The when must cover every HabitRepetition value to compile, so adding a repetition type needs
   * a new branch here.
   */
  suspend fun completionsForThisWeek(habitOnDay: HabitOnDayDomainEntity, day: DayEntity): Pair<Int, Int> =
    coroutineScope {
      when (habitOnDay.habit.repetition.type) {
        HabitRepetition.DAILY -> dailyHabit(habitOnDay, day)
        HabitRepetition.WEEKLY_ON_DAYS_OF_WEEK -> weeklyHabitOnDaysOfWeek(habitOnDay, day)
        HabitRepetition.WEEKLY_NUMBER_OF_DAYS_A_WEEK -> weeklyHabitOnSomeDays(habitOnDay, day)
      }
    }

  suspend fun dailyHabit(
    habitOnDay: HabitOnDayDomainEntity,
    currentDay: DayEntity
  ): Pair<Int, Int> {
    val habit = habitOnDay.habit
    // The calculator picks the days of the week that fall on the interval counted from the
    // starting date, and each of them adds one to the expected total.
    val days =
      rangesProvider.getRepeatDaysInWeek(currentDay, habit.startingDate, habit.repetition.interval)
    val completions =
      days.mapNotNull { habitsRepository.getHabitOnDay(habit.id, it) }
    return completions.size to days.size
  }

  suspend fun weeklyHabitOnDaysOfWeek(
    habitOnDay: HabitOnDayDomainEntity,
    currentDay: DayEntity
  ): Pair<Int, Int> {
    val habit = habitOnDay.habit
    val weeklyRepeatFrom = habit.startingDate
    val daysOfWeek = habit.repetition.daysOfWeek.map {
      // Day names are turned into DaysOfTheWeek ordinals; a name matching no entry makes first
      // throw NoSuchElementException.
      DaysOfTheWeek.values().first { item -> item.name == it }.ordinal
    }
    val days = rangesProvider.getDaysOfWeekInRange(currentDay, weeklyRepeatFrom, daysOfWeek)
    val completions =
      days.mapNotNull { habitsRepository.getHabitOnDay(habit.id, it) }
    return completions.size to days.size
  }

  suspend fun weeklyHabitOnSomeDays(
    habitOnDay: HabitOnDayDomainEntity,
    currentDay: DayEntity
  ): Pair<Int, Int> {
    val habit = habitOnDay.habit
    val weeklyRepeatFrom = habit.startingDate
    val from = AppHelpers.toLocalDate(currentDay)
    val repeatFrom = AppHelpers.toLocalDate(weeklyRepeatFrom)
    val min = from.dayOfWeek().withMinimumValue()
    val max = from.dayOfWeek().withMaximumValue()
    // Days of the current week, starting no earlier than the habit's starting date
    var iterDay = if (min < repeatFrom) repeatFrom else min
    val result = mutableListOf<DayEntity>()
    // The comparison includes max, so the last day of the week is counted too.
    while (iterDay < max || iterDay == max) {
      result.add(AppHelpers.toDayEntity(iterDay))
      iterDay = iterDay.plusDays(1)
    }
    val completions =
      mutableListOf<HabitDayCompletion>()
    for (day in result) {
      val completion = habitsRepository.getHabitOnDay(habit.id, day)
      completion?.let {
        completions.add(completion)
      }
    }
    // The target is capped at the days left in the week, e.g. three times a week starting on
    // Saturday gives two days, so expected is 2.
    val expected = habit.repetition.timesPerWeek.coerceAtMost(result.size)
    return completions.size to expected
  }
}

/**
 * These private getters rename RepetitionDomainEntity fields for use in this file only.
 */
private val RepetitionDomainEntity.type get() = repetition
private val RepetitionDomainEntity.interval get() = everyNumberOfDays
private val RepetitionDomainEntity.daysOfWeek get() = daysOfTheWeek
private val RepetitionDomainEntity.timesPerWeek get() = numberOfDaysAWeek
