/*
 * Builds habit statistics by pairing mood entries and calendar days with the habit completions
 * stored for each date, running all work on Dispatchers.Default. Each public method reads the
 * repositories on its own, with no state shared between calls; calculateCompletionsPerDay serves
 * only generalStats. Results come back as plain numbers, a HabitsStats summary, or highlight
 * entities for days with mostly completed habits.
 */
package co.gallerel.home.history.domain

import app.cache.model.DayRangeCalculator
import app.cache.model.DayEntity
import co.gallerel.habits.domain.RetrieveHabits
import co.gallerel.habits.domain.model.HabitStatus
import app.history.insights.highlight.HighlightDomainEntity
import app.habits.stats.HabitsStats
import app.mood.repository.MoodRepository
import co.gallerel.mood.domain.MoodSelection
import app.habit.repository.HabitsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject
import co.gallerel.base.AppHelpers
import org.joda.time.LocalDate

class RetrieveHabitsStats @Inject constructor(
    private val moodRepository: MoodRepository,
    private val habitsRepository: HabitsRepository,
    private val rangesProvider: DayRangeCalculator,
    private val retrieveHabits: RetrieveHabits
) {

    /**
     * Averages completions over the dates that carry the given mood, using integer division: three
     * dates with 2, 3 and 5 completions give 10 / 3 = 3. With no such dates it returns 0.
     */
    suspend fun averageHabitCompletionsByMood(mood: MoodSelection): Int = withContext(Dispatchers.Default) {
        val moodEntries = moodRepository.getByMood(mood)

        val completions = moodEntries.map { moodEntity ->
            moodEntity.date to habitsRepository.getCompletions(moodEntity.date)
        }

        if (completions.isNotEmpty()) {
            completions.map { it.second.size }.sum() / completions.size
        } else {
            0
        }
    }

    /**
     * Fetches completions one day at a time from the starting day through today. Starting two days
     * ago with 6 completions gives 3 days and 2.0. A starting day after today leaves the list
     * empty, so the result is 0F.
     */
    private suspend fun calculateCompletionsPerDay(startingDay: String): Float = withContext(Dispatchers.Default) {
        var currentDate = AppHelpers.toLocalDate(DayEntity(startingDay))
        val today = LocalDate.now()
        val days = mutableListOf<DayEntity>()

        // Every day from the starting day up to and including today
        while (currentDate.isBefore(today) || currentDate == today) {
            days.add(AppHelpers.toDayEntity(currentDate))
            currentDate = currentDate.plusDays(1)
        }

        val completions = days.map { habitsRepository.getCompletions(it.date) }
        val totalEntries = completions.map { it.size }.sum()
        if (days.isNotEmpty()) {
            (totalEntries.toFloat() / days.size)
        } else {
            0F
        }
    }

    suspend fun generalStats(): HabitsStats = withContext(Dispatchers.Default) {
        val allStreaks = habitsRepository.getPerfectDays()
        val totalSuccessfulHabits = allStreaks.size
        val allHabits = habitsRepository.getAllDayCompletions()
        // The first record follows the repository's list order. The reported starting date is the
        // first day of that record's week, not the record's own date.
        val firstRecord = allHabits.map { it.date }.firstOrNull()
        val firstWeek = firstRecord?.let { rangesProvider.getWeekRange(DayEntity(it)) }

        // With no records there is no starting day, so the average falls back to 0f.
        val averageCompletions = firstRecord?.let {
            calculateCompletionsPerDay(firstRecord)
        } ?: 0f

        HabitsStats(
            perfectDays = totalSuccessfulHabits,
            totalHabitsCompleted = allHabits.size,
            startingDate = firstWeek?.firstDay?.date,
            averagePerDay = averageCompletions
        )
    }

    suspend fun highlights(): List<HighlightDomainEntity> = withContext(Dispatchers.Default) {
        moodRepository
            .getAll()
            .map { it to retrieveHabits.allHabitsOnDay(DayEntity(it.date)) }
            .filter { it.second.isNotEmpty() }
            .map { (moodHistory, habits) ->
                Triple(moodHistory, habits, habits.filter { it.status == HabitStatus.COMPLETED })
            }
            .filter { it.third.isNotEmpty() }
            .filter { (_, allHabits, completedHabits) ->
                val completedShare = (completedHabits.size / allHabits.size.toDouble())
                // The threshold is inclusive: 2 of 4 completed (0.5) is kept, while 1 of 3 is
                // dropped.
                completedShare >= 0.5
            }
            .map { (moodHistory, _, completedHabits) ->
                val noteWords = moodHistory.notes.trim().split(" ")
                HighlightDomainEntity(
                    moodId = moodHistory.id,
                    moodSelection = moodHistory.mood,
                    date = DayEntity(moodHistory.date),
                    habitsCompleted = completedHabits.size,
                    feelings = moodHistory.feelings.count(),
                    words = noteWords.size
                )
            }
            .reversed()
    }
}
