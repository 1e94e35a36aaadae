/*
 * Exercises the habit store end to end: a database built by DatabaseModule, the repository from
 * HabitsModule, and the use cases that read habits, record completions and count them per week,
 * month or year. Each test saves habits that start on a Monday, records completions through
 * UpdateHabitCompletions so that streaks and perfect days follow, and then reads back status,
 * streaks, due days or pairs of completed and due counts. Skips go straight to the repository.
 */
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
import co.gallerel.habits.domain.RetrieveCompletionsForMonth
import co.gallerel.habits.domain.RetrieveCompletionsForWeek
import co.gallerel.habits.domain.RetrieveCompletionsForYear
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
    /**
     * JUnit makes a new instance for every test, so each test builds its own database object, and
     * that object is closed afterwards.
     */
    private val database = DatabaseModule().habitDatabase(RuntimeEnvironment.getApplication())
    private val repository = HabitsModule().habitsRepository(database)
    private val ranges = DayRangeCalculator(LocaleProvider())
    /**
     * The reading and writing use cases share one repository and one DayRangeCalculator, so
     * whatever is written is read back through the same day ranges.
     */
    private val retrieveHabits = RetrieveHabits(repository, RetrieveHabitStreaks(repository), ranges)
    private val completions =
        UpdateHabitCompletions(repository, retrieveHabits, UpdateHabitStreaks(repository, ranges), ranges)

    @After
    fun close() = database.close()

    /**
     * The habits here differ only in id and repetition; the start day, time of day and single
     * reminder are fixed, and tests use copy to change anything else.
     */
    private fun habit(id: String, repetition: RepetitionDomainEntity) = HabitDomainEntity(
        id, "Read", false, DayEntity("2024-01-01"), repetition, HabitTimeOfDay.MORNING,
        listOf(ReminderDomainEntity("$id-reminder", 8, 30, true, "")), 1
    )

    /**
     * Returns the habit as seen on that day, with its status and current streak; the id defaults
     * to the daily habit.
     */
    private suspend fun onDay(date: String, id: String = "daily") = retrieveHabits.habitOnDay(id, DayEntity(date))

    private suspend fun dueIds(date: String) = retrieveHabits.allHabitsOnDay(DayEntity(date)).map { it.habit.id }.sorted()

    @Test
    fun dailyHabitIsCompletedSkippedAndUndone() = runBlocking {
        val daily = habit("daily", RepetitionDomainEntity(HabitRepetition.DAILY, everyNumberOfDays = 1))
        repository.saveHabit(daily)
        assertEquals(daily, repository.getHabit("daily"))
        assertEquals(HabitStatus.TODO, onDay("2024-01-03").status)

        completions.addHabitCompletion("daily", DayEntity("2024-01-03"))
        assertEquals(HabitStatus.COMPLETED, onDay("2024-01-03").status)
        // The day's only habit is completed, so the day becomes a perfect day.
        assertEquals(listOf("2024-01-03"), repository.getPerfectDays().map { it.date })
        assertEquals(1, onDay("2024-01-03").currentStreak.streak)
        completions.addHabitCompletion("daily", DayEntity("2024-01-04"))
        // Consecutive completed days extend the streak: it is 1 on the 3rd and 2 on the 4th.
        assertEquals(2, onDay("2024-01-04").currentStreak.streak)

        completions.removeHabitCompletion("daily", DayEntity("2024-01-04"))
        assertEquals(HabitStatus.TODO, onDay("2024-01-04").status)
        // After the 4th is undone, the one-day run ending on the 3rd still counts on the 4th; once
        // the 3rd is undone too, no streak is left.
        assertEquals(1, onDay("2024-01-04").currentStreak.streak)
        completions.removeHabitCompletion("daily", DayEntity("2024-01-03"))
        assertEquals(0, onDay("2024-01-03").currentStreak.streak)

        repository.skipHabit("daily", DayEntity("2024-01-05"))
        assertEquals(HabitStatus.SKIPPED, onDay("2024-01-05").status)
        repository.undoSkipHabit("daily", DayEntity("2024-01-05"))
        assertEquals(HabitStatus.TODO, onDay("2024-01-05").status)

        // Two streaks: the one ending last goes on.
        listOf("05", "07", "08").forEach { completions.addHabitCompletion("daily", DayEntity("2024-01-$it")) }
        // The 5th alone and the 7th with the 8th form runs of 1 and 2, split by the missed 6th, so
        // the 8th shows 2.
        assertEquals(2, onDay("2024-01-08").currentStreak.streak)
    }

    @Test
    fun undoingACompletionThatCountedNothingKeepsTheStreak() = runBlocking {
        // This habit needs two completions a day, so the 3rd, done twice, counts, while the 4th,
        // done once, does not.
        repository.saveHabit(habit("daily", RepetitionDomainEntity(HabitRepetition.DAILY, everyNumberOfDays = 1)).copy(numberOfCompletionsADay = 2))
        listOf("03", "03", "04").forEach { completions.addHabitCompletion("daily", DayEntity("2024-01-$it")) }
        completions.removeHabitCompletion("daily", DayEntity("2024-01-04"))
        // Removing the 4th's single completion changes no counted day, so the streak stays at 1
        // from the 3rd.
        assertEquals(1, onDay("2024-01-04").currentStreak.streak)

        // Mondays and Wednesdays: the first week is done; undoing the next Monday leaves its streak.
        repository.saveHabit(habit("weekly", RepetitionDomainEntity(HabitRepetition.WEEKLY_ON_DAYS_OF_WEEK, everyNumberOfWeeks = 1, daysOfTheWeek = listOf("MONDAY", "WEDNESDAY"))))
        // The 1st and 3rd complete the first week; the 8th is the only completion of the second
        // week.
        listOf("01", "03", "08").forEach { completions.addHabitCompletion("weekly", DayEntity("2024-01-$it")) }
        completions.removeHabitCompletion("weekly", DayEntity("2024-01-08"))
        assertEquals(1, onDay("2024-01-08", "weekly").currentStreak.streak)
    }

    @Test
    fun weeklyHabitIsDueOnlyOnItsDays() = runBlocking {
        val days = listOf("MONDAY", "WEDNESDAY")
        repository.saveHabit(habit("weekly", RepetitionDomainEntity(HabitRepetition.WEEKLY_ON_DAYS_OF_WEEK, everyNumberOfWeeks = 1, daysOfTheWeek = days)))
        // 2024-01-01 is a Monday.
        val due = (1..14).map { DayEntity("2024-01-%02d".format(it)) }
            .filter { day -> retrieveHabits.allHabitsOnDay(day).any { it.habit.id == "weekly" } }
        // Of the first fourteen days, only the Mondays and Wednesdays of both weeks are due: the
        // 1st, 3rd, 8th and 10th.
        assertEquals(listOf("2024-01-01", "2024-01-03", "2024-01-08", "2024-01-10"), due.map { it.date })
    }

    @Test
    fun habitsEveryFewWeeksKeepTheirWeeks() = runBlocking {
        // Every three weeks from Monday 2024-01-01: week 4 is due in 2024 but not in 2025.
        repository.saveHabit(habit("weekly", RepetitionDomainEntity(HabitRepetition.WEEKLY_ON_DAYS_OF_WEEK, everyNumberOfWeeks = 3, daysOfTheWeek = listOf("MONDAY"))))
        // Due in every third week, with a quota of two days in that week rather than fixed
        // weekdays.
        repository.saveHabit(habit("some", RepetitionDomainEntity(HabitRepetition.WEEKLY_NUMBER_OF_DAYS_A_WEEK, everyNumberOfWeeks = 3, numberOfDaysAWeek = 2)))
        // The 13th falls 54 weeks after the start, a multiple of three, so both habits are due;
        // the 20th, 55 weeks on, has neither.
        assertEquals(listOf(listOf("some", "weekly"), listOf()), listOf("2025-01-13", "2025-01-20").map { dueIds(it) })
        // Done on three days against a quota of two, the week stays done.
        listOf("01", "02", "03").forEach { completions.addHabitCompletion("some", DayEntity("2024-01-$it")) }
        // On that Thursday "weekly" is not due by weekday, and "some" has already met its quota of
        // two, so nothing is due.
        assertEquals(listOf<String>(), dueIds("2024-01-04"))
        // 2025 counts the same weeks: 17 of them, the first on 13 January.
        listOf("weekly", "some").forEach { completions.addHabitCompletion(it, DayEntity("2025-01-13")) }
        val year = RetrieveCompletionsForYear(repository, ranges)
        // From the 13th, due weeks recur every three weeks until mid-December, 17 in all. "weekly"
        // needs one Monday in each, 17 days, and "some" needs two days in each, 34; each habit has
        // one completion.
        assertEquals(listOf(1 to 17, 1 to 34), listOf("weekly", "some").map { year.completionsForThisYear(onDay("2025-01-13", it), DayEntity("2025-01-13")) })

        // Every two weeks on Mondays and Sundays: February 2024 is due on the 4th, 12th, 18th and
        // 26th; April starts in an off week, so it is due on the 8th, 14th, 22nd and 28th.
        repository.saveHabit(habit("weekly", RepetitionDomainEntity(HabitRepetition.WEEKLY_ON_DAYS_OF_WEEK, everyNumberOfWeeks = 2, daysOfTheWeek = listOf("MONDAY", "SUNDAY"))))
        val month = RetrieveCompletionsForMonth(repository, ranges)
        // Both months give zero completed of four due, because the re-saved habit has no
        // completions in either month.
        assertEquals(listOf(0 to 4, 0 to 4), listOf("2024-02-10", "2024-04-10").map { month.completionsForThisMonth(onDay(it, "weekly"), DayEntity(it)) })
        // 2024's last week due runs into 2025, whose days are not 2024's.
        repository.saveHabit(habit("some", RepetitionDomainEntity(HabitRepetition.WEEKLY_NUMBER_OF_DAYS_A_WEEK, everyNumberOfWeeks = 2, numberOfDaysAWeek = 2)))
        // Saving "some" again keeps its three completions from the first days of the start year,
        // and the year count below still finds them.
        completions.addHabitCompletion("some", DayEntity("2025-01-04"))
        // In the start year, every second week from the start is due, up to 52 weeks after it: 27
        // weeks. "weekly" counts Monday and Sunday of each week, but the last Sunday falls in the
        // next year, which gives 53. "some" counts a full quota of two for each week, 54, yet only
        // its three early completions, because the 4th belongs to the next year.
        assertEquals(listOf(0 to 53, 3 to 54), listOf("weekly", "some").map { year.completionsForThisYear(onDay("2024-06-01", it), DayEntity("2024-06-01")) })

        // A daily habit a year on: the week and the month count no days of 2024.
        repository.saveHabit(habit("daily", RepetitionDomainEntity(HabitRepetition.DAILY, everyNumberOfDays = 1)))
        // For a daily habit the week's due count is 7 and January's is 31, each with the single
        // completion.
        completions.addHabitCompletion("daily", DayEntity("2025-01-06"))
        assertEquals(1 to 7, RetrieveCompletionsForWeek(repository, ranges).completionsForThisWeek(onDay("2025-01-06"), DayEntity("2025-01-06")))
        assertEquals(1 to 31, month.completionsForThisMonth(onDay("2025-01-06"), DayEntity("2025-01-06")))
    }
}
