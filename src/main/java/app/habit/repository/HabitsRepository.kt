/*
 * Declares the storage contract for habits, completions, notes, perfect days and streaks, keyed by
 * habit id and by DayEntity or WeekData dates. Every read and write is a suspend function, so
 * callers must invoke it from a coroutine. The two habit listings instead return Flow streams of
 * ManageHabitDomainEntity, the lighter habit shape without reminders. Completions can be written
 * one at a time, per day, or per whole week, and a day can also be skipped and un-skipped.
 */
package app.habit.repository

import app.cache.model.DayEntity
import app.cache.model.WeekData
import app.habits.data.model.HabitDayCompletion
import app.habits.data.model.PerfectDay
import app.habit.repository.domain.CompletionDomainEntity
import app.habit.repository.domain.HabitDomainEntity
import app.habit.repository.domain.ManageHabitDomainEntity
import app.habit.repository.domain.NoteDomainEntity
import app.habit.domain.StreakDomainEntity
import app.habit.domain.StreakEvent
import kotlinx.coroutines.flow.Flow

interface HabitsRepository {
    suspend fun saveHabit(habit: HabitDomainEntity)
    /**
     * Active and archived habits come from two separate streams that a caller collects
     * independently.
     */
    fun observeHabits(): Flow<List<ManageHabitDomainEntity>>
    fun observeArchivedHabits(): Flow<List<ManageHabitDomainEntity>>
    /**
     * These two work on single completions, while the day and week variants below take the same
     * habit id with a DayEntity or a whole WeekData value.
     */
    suspend fun addCompletion(id: String, date: DayEntity)
    suspend fun removeCompletion(id: String, date: DayEntity)
    suspend fun saveNote(note: NoteDomainEntity)
    /**
     * Null for an id that matches no note.
     */
    suspend fun getNote(id: String): NoteDomainEntity?
    suspend fun deleteNote(id: String)
    suspend fun archiveHabit(id: String)
    suspend fun deleteDayCompletion(id: String, date: DayEntity)
    suspend fun saveDayCompletion(id: String, date: DayEntity)
    suspend fun deleteWeekCompletion(id: String, weekData: WeekData)
    suspend fun saveWeekCompletion(id: String, weekData: WeekData)
    suspend fun undoSkipHabit(id: String, date: DayEntity)
    suspend fun getHabitCount(): Int
    suspend fun getCompletionsOn(habitId: String, date: DayEntity): List<CompletionDomainEntity>
    suspend fun getAllHabits(): List<HabitDomainEntity>
    suspend fun deleteHabit(id: String)
    suspend fun skipHabit(id: String, date: DayEntity)
    suspend fun deletePerfectDay(date: DayEntity)
    suspend fun savePerfectDay(date: DayEntity)
    suspend fun getNotes(id: String): List<NoteDomainEntity>

    /**
     * Unlike getHabit, this returns null when there is nothing to return, so callers must handle
     * the missing case.
     */
    suspend fun getHabitOnDay(id: String, date: DayEntity): HabitDayCompletion?

    suspend fun getHabit(id: String): HabitDomainEntity
    /**
     * Takes the date as a plain String rather than a DayEntity, and is not narrowed to one habit
     * as getCompletionsOn is.
     */
    suspend fun getCompletions(date: String): List<CompletionDomainEntity>
    suspend fun getAllDayCompletions(): List<HabitDayCompletion>
    suspend fun getPerfectDays(): List<PerfectDay>

    /**
     * Streaks are listed per habit id and updated as whole StreakDomainEntity values, while
     * getStreak returns a StreakEvent for one habit on one date.
     */
    suspend fun getStreaksForHabit(id: String): List<StreakDomainEntity>
    suspend fun updateStreak(streak: StreakDomainEntity)
    suspend fun deleteStreak(id: String)
    suspend fun getStreak(habitId: String, date: DayEntity): StreakEvent

}
