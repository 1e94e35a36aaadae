/*
 * Groups the mood and habit repositories, the date helper, the day range calculator and habit
 * retrieval into one holder built from its constructor; it declares no behaviour of its own.
 */
package app.history.insights

import app.cache.model.DateHelper
import app.cache.model.DayRangeCalculator
import app.habit.repository.HabitsRepository
import app.mood.repository.MoodRepository
import co.gallerel.habits.domain.RetrieveHabits

class HistoryInteractor(
    val moodRepository: MoodRepository,
    val habitsRepository: HabitsRepository,
    val dateTimeProvider: DateHelper,
    val rangesProvider: DayRangeCalculator,
    val retrieveHabits: RetrieveHabits
)
