/*
 * Loads the habits for a date, keeps only the completed ones, maps them to cards for the completed
 * tab and publishes the list through habitCards.
 */
package co.gallerel.home.daily_mood.presentation

import app.cache.model.DayEntity
import app.mood.create.MoodDetailsViewModel
import co.gallerel.habits.domain.model.HabitStatus
import co.gallerel.home.main.presentation.habits.HabitsTabs

internal suspend fun MoodDetailsViewModel.retrieveHabits(
    date: String,
) {
    retrieveHabits.allHabitsOnDay(DayEntity(date))
        .filter { it.status == HabitStatus.COMPLETED }
        .map { habitCardMapper.toViewEntity(it, date, HabitsTabs.COMPLETED) }
        .also { habitCards.value = it }
}
