/*
 * Declares the queries HabitsRepositoryImpl runs over habits and their completions, skips, streaks
 * and reminders, and over day, week and perfect-day records. Day arguments are the text of a
 * DayEntity, and a week is addressed by year plus week of year. Only the two observe methods
 * return streams; every other call is a one-shot suspend call.
 */
package app.habit.dao

import app.habits.data.model.Completion
import app.habits.data.model.Habit
import app.habits.data.model.HabitDayCompletion
import app.habits.data.model.HabitWeekCompletion
import app.habits.data.model.PerfectDay
import app.habits.data.model.Reminder
import app.habits.data.model.Skipped
import app.habits.data.model.Streak
import kotlinx.coroutines.flow.Flow

/**
 * The habit tables' queries, as HabitDaoImpl runs them.
 */
interface HabitDao {
    fun observeHabits(): Flow<List<Habit>>
    fun observeArchivedHabits(): Flow<List<Habit>>
    suspend fun getHabit(id: String): Habit?
    suspend fun getAllHabits(): List<Habit>
    suspend fun countHabits(): Int
    /**
     * The only method here that writes a Habit, so saveHabit and archiveHabit both go through it.
     */
    suspend fun updateHabit(habit: Habit)
    suspend fun deleteHabit(id: String)
    suspend fun insertCompletion(completion: Completion)
    suspend fun getCompletions(date: String): List<Completion>
    /**
     * saveDayCompletion stores the size of this list, and removeCompletion deletes its last entry.
     */
    suspend fun getHabitCompletions(habitId: String, date: String): List<Completion>
    suspend fun deleteCompletionById(id: String)
    suspend fun deleteCompletions(habitId: String)
    suspend fun insertSkipped(skipped: Skipped)
    /**
     * A non-null result means the day is skipped; getStreak in the repository tests only for that.
     */
    suspend fun getSkipped(habitId: String, date: String): Skipped?
    suspend fun deleteSkipped(habitId: String, date: String)
    suspend fun deleteSkippedForHabit(habitId: String)
    suspend fun insertStreak(streak: Streak)
    suspend fun getStreaks(habitId: String): List<Streak>
    suspend fun deleteStreak(id: String)
    suspend fun deleteStreaks(habitId: String)
    suspend fun insertReminder(reminder: Reminder)
    suspend fun getReminders(habitId: String): List<Reminder>
    suspend fun deleteReminders(habitId: String)
    suspend fun insertDayCompletion(completion: HabitDayCompletion)
    suspend fun getDayCompletion(habitId: String, date: String): HabitDayCompletion?
    suspend fun getAllDayCompletions(): List<HabitDayCompletion>
    suspend fun deleteDayCompletion(habitId: String, date: String)
    suspend fun insertWeekCompletion(completion: HabitWeekCompletion)
    suspend fun deleteWeekCompletion(habitId: String, year: Int, weekOfYear: Int)
    suspend fun insertPerfectDay(perfectDay: PerfectDay)
    suspend fun getPerfectDays(): List<PerfectDay>
    suspend fun deletePerfectDay(date: String)
}
