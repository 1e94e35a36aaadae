/*
 * Defines the storage contract for habits and their day, week, streak, reminder, skip and
 * perfect-day records. The two observe calls return Flows for callers that follow changes over
 * time. Every other call is a one-shot suspend function that must run inside a coroutine. Records
 * are looked up by habit id and by date strings, or by year and week number, matching the fields
 * of the model classes.
 */
package app.habit.dao

import app.habits.data.model.Completion
import app.habits.data.model.Habit
import app.habits.data.model.HabitDayCompletion
import app.habits.data.model.PerfectDay
import app.habits.data.model.Reminder
import app.habits.data.model.Skipped
import app.habits.data.model.Streak
import kotlinx.coroutines.flow.Flow

/**
 * Access to stored habit data.
 */
interface HabitRepository {
    fun observeHabits(): Flow<List<Habit>>
    fun observeArchivedHabits(): Flow<List<Habit>>
    suspend fun getHabit(id: String): Habit?
    suspend fun getAllHabits(): List<Habit>
    suspend fun getCompletions(habitId: String): List<Completion>
    suspend fun getAllDayCompletions(): List<HabitDayCompletion>
    suspend fun getStreaks(habitId: String): List<Streak>
    suspend fun getReminders(habitId: String): List<Reminder>
    /**
     * The result is nullable, so callers must handle getting nothing back for that habit and date.
     */
    suspend fun getDayCompletion(habitId: String, date: String): HabitDayCompletion?
    suspend fun getCompletionsBetween(startDate: String, endDate: String): List<Completion>
    suspend fun insertHabit(habit: Habit)
    suspend fun countHabits(): Int
    suspend fun archiveHabit(id: String)
    suspend fun unarchiveHabit(id: String)
    suspend fun resetHabit(id: String)
    suspend fun deleteHabit(id: String)
    suspend fun insertDayCompletion(dayCompletion: HabitDayCompletion)
    /**
     * The record is found by habit id and date rather than by its own id, so the caller needs no
     * stored record id.
     */
    suspend fun deleteCompletion(habitId: String, date: String)
    suspend fun deleteSkipped(habitId: String, date: String)
    suspend fun insertCompletion(completion: Completion)
    suspend fun deleteHabitById(id: String)
    suspend fun insertSkipped(skipped: Skipped)
    suspend fun getSkipped(habitId: String, date: String): Skipped?
    suspend fun insertWeekCompletion(weekCompletion: app.habits.data.model.HabitWeekCompletion)
    /**
     * The key is the year and weekOfYear pair stored in HabitWeekCompletion, not that record's id.
     */
    suspend fun deleteWeekCompletion(habitId: String, year: Int, weekOfYear: Int)
    suspend fun deleteReminders(habitId: String)
    suspend fun insertReminder(reminder: Reminder)
    suspend fun restoreHabit(id: String)
    suspend fun insertDayData(streak: Streak)
    suspend fun getPerfectDays(): List<PerfectDay>
    suspend fun insertPerfectDay(perfectDay: PerfectDay)
    suspend fun deleteNotesForHabit(habitId: String)
}
