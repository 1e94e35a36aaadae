/*
 * Loads a habit's stored streaks on the IO dispatcher and reports the current streak, the one with
 * the latest end date, and the longest streak. When nothing is stored, both are a zero-length
 * streak on the given day.
 */
package co.gallerel.habits.domain

import javax.inject.Inject
import app.cache.model.DayEntity
import app.habit.domain.StreakDomainEntity
import app.habit.repository.HabitsRepository
import app.habit.repository.domain.HabitStreaks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RetrieveHabitStreaks @Inject constructor(val habitsRepository: HabitsRepository) {

    suspend fun streaks(
        habitId: String,
        day: DayEntity
    ): HabitStreaks = withContext(Dispatchers.IO) {
        val streaks = habitsRepository
            .getStreaksForHabit(habitId)
        if (streaks.isNotEmpty()) {
            // Because sortedBy is stable, the later-listed streak wins when two streaks share the
            // latest end date.
            val currentStreak = streaks.sortedBy { it.endDate }.last()
            // Reversing after the sort makes maxByOrNull, which returns the first maximal element,
            // pick the most recently ended streak among equally long ones.
            val longestStreak = streaks.sortedBy { it.endDate }.reversed()
                .maxByOrNull { it.streak } ?: currentStreak
            HabitStreaks(currentStreak, longestStreak)
        } else {
            val streak =
                day.date.let { StreakDomainEntity(habitId = habitId, startDate = it, endDate = it) }
            HabitStreaks(streak, streak)
        }
    }
}
