/*
 * Keeps a habit's current streak in step when a completion is added or removed on a given day, and
 * writes the result through the habits repository. Both paths branch on the repetition type. Daily
 * habits compare against the previous scheduled day, while both weekly types compare week ranges
 * from the range calculator. Each path extends or shortens the stored streak by one, starts a new
 * streak of one, or deletes it, always reading habitOnDay.currentStreak as the state before this
 * change.
 */
package co.gallerel.habits.domain

import javax.inject.Inject
import app.cache.model.DayEntity
import app.cache.model.DayRangeCalculator
import app.habit.repository.HabitsRepository
import app.habit.repository.domain.HabitOnDayDomainEntity
import app.habit.repository.domain.RepetitionDomainEntity
import co.gallerel.habits.domain.model.HabitRepetition.DAILY
import co.gallerel.habits.domain.model.HabitRepetition.WEEKLY_NUMBER_OF_DAYS_A_WEEK
import co.gallerel.habits.domain.model.HabitRepetition.WEEKLY_ON_DAYS_OF_WEEK
import app.habit.domain.StreakDomainEntity

class UpdateHabitStreaks @Inject constructor(private val habitsRepository: HabitsRepository, private val rangesProvider: DayRangeCalculator) {

    /**
     * isDaily is checked only for DAILY and isPeriodic only for the two weekly types, so a false
     * flag leaves the stored streak untouched.
     */
    suspend fun addStreak(habitOnDay: HabitOnDayDomainEntity, day: DayEntity, isDaily: Boolean, isPeriodic: Boolean) {
        when (habitOnDay.habit.repetition.type) {
            DAILY -> if (isDaily) {
                val habitOnDayStreakDay = DayEntity(habitOnDay.currentStreak.endDate)
                val previousDay = rangesProvider.getPreviousDay(day, habitOnDay.habit.startingDate, habitOnDay.habit.repetition.dailySchedule)
                // Extend the streak if it ended on the previous scheduled day, otherwise start a new one
                val streak = if (habitOnDayStreakDay == previousDay) {
                    // For example, a streak of 3 that ended on the previous scheduled day becomes
                    // 4 ending on day, keeping its start date.
                    habitOnDay.currentStreak.copy(streak = habitOnDay.currentStreak.streak + 1, endDate = day.date)
                } else {
                    StreakDomainEntity(habitId = habitOnDay.habit.id, streak = 1, startDate = day.date, endDate = day.date)
                }
                habitsRepository.updateStreak(streak)
            }
            WEEKLY_ON_DAYS_OF_WEEK -> if (isPeriodic) addStreakForWeeklyHabit(habitOnDay, day)
            WEEKLY_NUMBER_OF_DAYS_A_WEEK -> if (isPeriodic) addStreakForWeeklyHabit(habitOnDay, day)
        }
    }

    suspend fun addStreakForWeeklyHabit(habitOnDay: HabitOnDayDomainEntity, day: DayEntity) {
        val habitOnDayStreakDay = DayEntity(habitOnDay.currentStreak.endDate)
        val habitLastWeek = rangesProvider.getWeekRange(habitOnDayStreakDay)
        val currentDayWeek = rangesProvider.getPreviousWeekRange(day, habitOnDay.habit.startingDate, habitOnDay.habit.repetition.periodicSchedule)
        // Whole ranges are compared, so any end date inside the matching period extends the
        // streak; otherwise a new streak of one starts.
        if (habitLastWeek == currentDayWeek) {
            val streak = habitOnDay.currentStreak.copy(streak = habitOnDay.currentStreak.streak + 1, endDate = day.date)
            habitsRepository.updateStreak(streak)
            return
        }
        // A new streak starts at the first completion within the current period
        val week = rangesProvider.getDaysOfWeek(day)
        // Queries the repository once for each day of day's week and drops days with no stored
        // entry, keeping the week's order.
        val habitsOnDay = week.mapNotNull { d -> habitsRepository.getHabitOnDay(habitOnDay.habit.id, d) }
        // first() needs at least one stored entry in the week, which holds once day's own
        // completion is saved; with none it throws.
        val habitOnCompletion = habitsOnDay.first()

        val streak = StreakDomainEntity(habitId = habitOnDay.habit.id, streak = 1, startDate = habitOnCompletion.date, endDate = day.date)
        habitsRepository.updateStreak(streak)
    }

    suspend fun removeStreak(habitOnDay: HabitOnDayDomainEntity, day: DayEntity) {
        when (habitOnDay.habit.repetition.type) {
            DAILY -> {
                val streakDomainEntity = habitOnDay.currentStreak
                // A streak of one or less is deleted rather than lowered to zero.
                if (streakDomainEntity.streak <= 1) {
                    habitsRepository.deleteStreak(streakDomainEntity.id)
                } else {
                    // For example, a streak of 4 becomes 3 ending on the scheduled day before day,
                    // as spaced by the habit's day interval.
                    val day = rangesProvider.getPreviousDay(day, habitOnDay.habit.startingDate, habitOnDay.habit.repetition.dailySchedule)
                    val streak = streakDomainEntity.copy(streak = streakDomainEntity.streak - 1, endDate = day.date)
                    habitsRepository.updateStreak(streak)
                }
            }
            WEEKLY_ON_DAYS_OF_WEEK -> removeStreakForWeeklyHabit(habitOnDay, day)
            WEEKLY_NUMBER_OF_DAYS_A_WEEK -> removeStreakForWeeklyHabit(habitOnDay, day)
        }
    }

    suspend fun removeStreakForWeeklyHabit(habitOnDay: HabitOnDayDomainEntity, day: DayEntity) {
        val streakDomainEntity = habitOnDay.currentStreak
        if (streakDomainEntity.streak <= 1) {
            habitsRepository.deleteStreak(streakDomainEntity.id)
            return
        }

        // The shortened streak now ends at the last completion of the previous period
        val week = rangesProvider.getPreviousWeekRange(day, habitOnDay.habit.startingDate, habitOnDay.habit.repetition.periodicSchedule)
        val days = rangesProvider.getDaysOfWeek(week.firstDay)

        val habitsOnDay = days.mapNotNull { d -> habitsRepository.getHabitOnDay(habitOnDay.habit.id, d) }
        // last() takes the latest stored entry of the previous period; with none stored it throws.
        val habitOnCompletion = habitsOnDay.last()

        val streak = streakDomainEntity.copy(streak = streakDomainEntity.streak - 1, endDate = habitOnCompletion.date)
        habitsRepository.updateStreak(streak)
    }
}

/**
 * These accessors give the repetition kind and its day and week intervals the names the streak
 * code uses.
 */
private val RepetitionDomainEntity.type get() = repetition
private val RepetitionDomainEntity.dailySchedule get() = everyNumberOfDays
private val RepetitionDomainEntity.periodicSchedule get() = everyNumberOfWeeks
