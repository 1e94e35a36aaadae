/*
 * Translates between the domain entities and the Room rows of HabitDao and the note repository.
 * Writes flatten domain values into row fields (enum names, DayEntity text, comma-joined lists),
 * and reads rebuild them, so the two directions must stay in step. Reading a full habit also
 * queries its reminders, while the observe streams build the lighter ManageHabitDomainEntity
 * without that query. New completion, skip and day-completion rows get random UUIDs, so repeated
 * calls add rows instead of overwriting them.
 */
package app.habit.repository

import app.cache.model.DayEntity
import app.cache.model.WeekData
import app.habit.dao.HabitDao
import app.habit.dao.NoteRepository
import app.habit.domain.StreakDomainEntity
import app.habit.domain.StreakEvent
import app.habit.repository.domain.CompletionDomainEntity
import app.habit.repository.domain.HabitDomainEntity
import app.habit.repository.domain.ManageHabitDomainEntity
import app.habit.repository.domain.NoteDomainEntity
import app.habit.repository.domain.ReminderDomainEntity
import app.habit.repository.domain.RepetitionDomainEntity
import app.habits.data.model.Completion
import app.habits.data.model.Habit
import app.habits.data.model.HabitDayCompletion
import app.habits.data.model.HabitWeekCompletion
import app.habits.data.model.Note
import app.habits.data.model.PerfectDay
import app.habits.data.model.Reminder
import app.habits.data.model.Skipped
import app.habits.data.model.Streak
import co.gallerel.habits.domain.model.HabitRepetition
import co.gallerel.habits.domain.model.HabitTimeOfDay
import kotlinx.coroutines.flow.map
import java.util.UUID

/**
 * [HabitsRepository] over the habit database's DAOs. Days of the week and note images are stored
 * as comma-separated names; a day is stored as its [DayEntity] text.
 */
class HabitsRepositoryImpl(
    private val habitDao: HabitDao,
    private val noteDao: NoteRepository,
) : HabitsRepository {

    override suspend fun saveHabit(habit: HabitDomainEntity) {
        with(habit) {
            habitDao.updateHabit(
                Habit(
                    id, isArchived, name, numberOfCompletionsADay, startingDate.date, timeOfDay.name,
                    repetition.repetition.name, repetition.everyNumberOfDays, repetition.everyNumberOfWeeks,
                    repetition.daysOfTheWeek.joinToString(","), repetition.numberOfDaysAWeek
                )
            )
        }
        // Reminders are replaced wholesale: all rows for the habit are deleted, then each one in
        // habit.reminders is inserted again with its own id.
        habitDao.deleteReminders(habit.id)
        habit.reminders.forEach {
            habitDao.insertReminder(Reminder(it.id, habit.id, it.hour, it.minute, it.isEnabled, it.updatedAt))
        }
    }

    override fun observeHabits() = habitDao.observeHabits().map { habits -> habits.map { it.toManageHabit() } }

    /** The archived habits. */
    override fun observeArchivedHabits() =
        habitDao.observeArchivedHabits().map { habits -> habits.map { it.toManageHabit() } }

    /**
     * A new random id per call: adding twice on one day stores two completions, and
     * saveDayCompletion later counts both.
     */
    override suspend fun addCompletion(id: String, date: DayEntity) =
        habitDao.insertCompletion(Completion(UUID.randomUUID().toString(), id, date.date, ""))

    /** Removes one of the habit's completions on the day. */
    override suspend fun removeCompletion(id: String, date: DayEntity) {
        // Takes the last completion in the DAO's order, so three completions leave two; with none,
        // nothing is deleted.
        habitDao.getHabitCompletions(id, date.date).lastOrNull()?.let { habitDao.deleteCompletionById(it.id) }
    }

    /**
     * Images are stored joined by commas, so [a.png, b.png] becomes a.png,b.png. An image name
     * must not contain a comma, and an empty list reads back as empty.
     */
    override suspend fun saveNote(note: NoteDomainEntity) = noteDao.insertNote(
        Note(note.id, note.habitId, note.created, note.modified, note.text, note.updatedAt, note.images.joinToString(","))
    )

    override suspend fun getNote(id: String) = noteDao.getNote(id)?.toDomain()

    override suspend fun deleteNote(id: String) = noteDao.deleteNoteById(id)

    override suspend fun archiveHabit(id: String) {
        // An unknown id does nothing; otherwise the whole row is rewritten with only isArchived
        // changed.
        habitDao.getHabit(id)?.let { habitDao.updateHabit(it.copy(isArchived = true)) }
    }

    /** Clears the record that the habit was done on the day. */
    override suspend fun deleteDayCompletion(id: String, date: DayEntity) = habitDao.deleteDayCompletion(id, date.date)

    /** Records that the habit was done on the day, with its number of completions. */
    override suspend fun saveDayCompletion(id: String, date: DayEntity) = habitDao.insertDayCompletion(
        HabitDayCompletion(UUID.randomUUID().toString(), id, date.date, habitDao.getHabitCompletions(id, date.date).size, "")
    )

    /** Clears the record that the habit's week was completed. */
    override suspend fun deleteWeekCompletion(id: String, weekData: WeekData) =
        habitDao.deleteWeekCompletion(id, weekData.year, weekData.weekOfYear)

    /** Records that the habit's week was completed. */
    override suspend fun saveWeekCompletion(id: String, weekData: WeekData) = habitDao.insertWeekCompletion(
        HabitWeekCompletion(habitId = id, year = weekData.year, weekOfYear = weekData.weekOfYear)
    )

    override suspend fun undoSkipHabit(id: String, date: DayEntity) = habitDao.deleteSkipped(id, date.date)

    /**
     * Each call adds a row with a new id; getStreak only checks that one exists, so repeated skips
     * change nothing there.
     */
    override suspend fun skipHabit(id: String, date: DayEntity) =
        habitDao.insertSkipped(Skipped(UUID.randomUUID().toString(), id, date.date, ""))

    override suspend fun getHabitCount() = habitDao.countHabits()

    override suspend fun getCompletionsOn(habitId: String, date: DayEntity) =
        habitDao.getHabitCompletions(habitId, date.date).map { it.toDomain() }

    override suspend fun getAllHabits() = habitDao.getAllHabits().map { it.toDomain() }

    /**
     * Related rows are removed by habit id, one call per table, after the habit row itself.
     */
    override suspend fun deleteHabit(id: String) {
        habitDao.deleteHabit(id)
        habitDao.deleteReminders(id)
        habitDao.deleteCompletions(id)
        habitDao.deleteSkippedForHabit(id)
        habitDao.deleteStreaks(id)
        noteDao.clearNotes(id)
    }

    override suspend fun deletePerfectDay(date: DayEntity) = habitDao.deletePerfectDay(date.date)

    /** One row a day: the day is the row's id. */
    override suspend fun savePerfectDay(date: DayEntity) = habitDao.insertPerfectDay(PerfectDay(date.date, date.date, ""))

    override suspend fun getNotes(id: String) = noteDao.getNotes(id).map { it.toDomain() }

    override suspend fun getHabitOnDay(id: String, date: DayEntity) = habitDao.getDayCompletion(id, date.date)

    /**
     * The habit must exist: for an unknown id the !! throws NullPointerException, unlike
     * archiveHabit, which ignores a missing habit.
     */
    override suspend fun getHabit(id: String) = habitDao.getHabit(id)!!.toDomain()

    override suspend fun getCompletions(date: String) = habitDao.getCompletions(date).map { it.toDomain() }

    override suspend fun getAllDayCompletions() = habitDao.getAllDayCompletions()

    override suspend fun getPerfectDays() = habitDao.getPerfectDays()

    override suspend fun getStreaksForHabit(id: String) =
        habitDao.getStreaks(id).map { StreakDomainEntity(it.id, it.habitId, it.streak, it.startDate, it.endDate) }

    override suspend fun updateStreak(streak: StreakDomainEntity) =
        habitDao.insertStreak(Streak(streak.id, streak.habitId, streak.streak, streak.startDate, streak.endDate, ""))

    override suspend fun deleteStreak(id: String) = habitDao.deleteStreak(id)

    /**
     * Reports Skipped when a skip row exists for that habit and day, otherwise Idle; no other
     * StreakEvent comes from here.
     */
    override suspend fun getStreak(habitId: String, date: DayEntity): StreakEvent =
        if (habitDao.getSkipped(habitId, date.date) != null) StreakEvent.Skipped(habitId, date) else StreakEvent.Idle

    /**
     * Days are split on commas with blank pieces dropped, so two names joined by a comma give two
     * entries and a stored empty list gives none. An unknown repetition name makes valueOf throw
     * IllegalArgumentException.
     */
    private fun Habit.repetition() = RepetitionDomainEntity(
        HabitRepetition.valueOf(repetition), everyNumberOfDays, everyNumberOfWeeks,
        daysOfTheWeek.split(",").filter { it.isNotBlank() }, numberOfDaysAWeek
    )

    /**
     * Suspend because it fetches the habit's reminders; startDate is wrapped back into a
     * DayEntity.
     */
    private suspend fun Habit.toDomain() = HabitDomainEntity(
        id, name, isArchived, DayEntity(startDate), repetition(), HabitTimeOfDay.valueOf(period),
        habitDao.getReminders(id).map { ReminderDomainEntity(it.id, it.hour, it.minute, it.isEnabled, it.updatedAt) },
        numberOfCompletionsADay
    )

    private fun Habit.toManageHabit() = ManageHabitDomainEntity(
        id, name, isArchived, DayEntity(startDate), repetition(), HabitTimeOfDay.valueOf(period)
    )

    private fun Completion.toDomain() = CompletionDomainEntity(id, habitId, date)

    /**
     * NoteDomainEntity takes images before updatedAt, the reverse of Note's order, and images are
     * split back on commas with blanks dropped.
     */
    private fun Note.toDomain() =
        NoteDomainEntity(id, habitId, createdOn, modifiedOn, text, images.split(",").filter { it.isNotBlank() }, updatedAt)
}
