package app.habit.repository

import android.app.Application
import app.cache.inject.DatabaseModule
import app.cache.model.DayEntity
import app.cache.model.DayRangeCalculator
import app.cache.model.LocaleProvider
import app.habit.provider.HabitsModule
import app.habit.repository.domain.HabitDomainEntity
import app.habit.repository.domain.ReminderDomainEntity
import app.habit.repository.domain.RepetitionDomainEntity
import co.gallerel.habits.domain.RetrieveHabitStreaks
import co.gallerel.habits.domain.RetrieveHabits
import co.gallerel.habits.domain.UpdateHabitCompletions
import co.gallerel.habits.domain.UpdateHabitStreaks
import co.gallerel.habits.domain.model.HabitRepetition
import co.gallerel.habits.domain.model.HabitStatus
import co.gallerel.habits.domain.model.HabitTimeOfDay
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The habit database as the app builds it, through the repository and the use cases. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HabitStorageTest {
    private val database = DatabaseModule().habitDatabase(RuntimeEnvironment.getApplication())
    private val repository = HabitsModule().habitsRepository(database)
    private val ranges = DayRangeCalculator(LocaleProvider())
    private val retrieveHabits = RetrieveHabits(repository, RetrieveHabitStreaks(repository), ranges)
    private val completions =
        UpdateHabitCompletions(repository, retrieveHabits, UpdateHabitStreaks(repository, ranges), ranges)

    @After
    fun close() = database.close()

    private fun habit(id: String, repetition: RepetitionDomainEntity) = HabitDomainEntity(
        id, "Read", false, DayEntity("2024-01-01"), repetition, HabitTimeOfDay.MORNING,
        listOf(ReminderDomainEntity("$id-reminder", 8, 30, true, "")), 1
    )

    private suspend fun onDay(date: String) = retrieveHabits.habitOnDay("daily", DayEntity(date))

    @Test
    fun dailyHabitIsCompletedSkippedAndUndone() = runBlocking {
        val daily = habit("daily", RepetitionDomainEntity(HabitRepetition.DAILY, everyNumberOfDays = 1))
        repository.saveHabit(daily)
        assertEquals(daily, repository.getHabit("daily"))
        assertEquals(HabitStatus.TODO, onDay("2024-01-03").status)

        completions.addHabitCompletion("daily", DayEntity("2024-01-03"))
        assertEquals(HabitStatus.COMPLETED, onDay("2024-01-03").status)
        assertEquals(1, onDay("2024-01-03").currentStreak.streak)
        completions.addHabitCompletion("daily", DayEntity("2024-01-04"))
        assertEquals(2, onDay("2024-01-04").currentStreak.streak)

        completions.removeHabitCompletion("daily", DayEntity("2024-01-04"))
        assertEquals(HabitStatus.TODO, onDay("2024-01-04").status)
        assertEquals(1, onDay("2024-01-04").currentStreak.streak)

        repository.skipHabit("daily", DayEntity("2024-01-05"))
        assertEquals(HabitStatus.SKIPPED, onDay("2024-01-05").status)
        repository.undoSkipHabit("daily", DayEntity("2024-01-05"))
        assertEquals(HabitStatus.TODO, onDay("2024-01-05").status)
    }

    @Test
    fun weeklyHabitIsDueOnlyOnItsDays() = runBlocking {
        val days = listOf("MONDAY", "WEDNESDAY")
        repository.saveHabit(habit("weekly", RepetitionDomainEntity(HabitRepetition.WEEKLY_ON_DAYS_OF_WEEK, everyNumberOfWeeks = 1, daysOfTheWeek = days)))
        // 2024-01-01 is a Monday.
        val due = (1..14).map { DayEntity("2024-01-%02d".format(it)) }
            .filter { day -> retrieveHabits.allHabitsOnDay(day).any { it.habit.id == "weekly" } }
        assertEquals(listOf("2024-01-01", "2024-01-03", "2024-01-08", "2024-01-10"), due.map { it.date })
    }
}
