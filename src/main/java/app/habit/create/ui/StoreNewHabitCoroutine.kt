/*
 * Turns the creation form into a new domain habit, saves it, schedules today's alarms and logs
 * analytics.
 */
package app.habit.create.ui

import app.analytics.AnalyticsEvent
import app.habit.repository.domain.HabitDomainEntity
import app.habit.repository.domain.RepetitionDomainEntity
import app.habit.frequency.Frequency
import app.habit.frequency.Repetition
import co.gallerel.habits.domain.model.HabitRepetition
import java.util.UUID

internal suspend fun CreateHabitViewModel.storeNewHabitCoroutine(habitViewEntity: HabitViewEntity) {
    // Daily frequency is stored as everyNumberOfDays and weekly frequency as everyNumberOfWeeks. A
    // days-per-week count leaves daysOfTheWeek empty; for example, 3 days every 2 weeks gives
    // numberOfDaysAWeek 3 and everyNumberOfWeeks 2. Chosen weekdays set numberOfDaysAWeek to 0.
    val repetition = when (val frequency = habitViewEntity.repetition) {
        is Frequency.Daily -> RepetitionDomainEntity(
            repetition = HabitRepetition.DAILY,
            everyNumberOfDays = frequency.frequency,
        )
        is Frequency.Weekly -> when (val daysAWeek = frequency.daysAWeek) {
            is Repetition.NumberOfDaysAWeek ->
                RepetitionDomainEntity(
                    repetition = HabitRepetition.WEEKLY_NUMBER_OF_DAYS_A_WEEK,
                    numberOfDaysAWeek = daysAWeek.value,
                    everyNumberOfWeeks = frequency.frequency,
                    daysOfTheWeek = emptyList(),
                )
            is Repetition.OnTheseDays ->
                RepetitionDomainEntity(
                    repetition = HabitRepetition.WEEKLY_ON_DAYS_OF_WEEK,
                    everyNumberOfWeeks = frequency.frequency,
                    daysOfTheWeek = daysAWeek.days.map {
                        // Weekdays are stored by their name.
                        it.name
                    },
                    numberOfDaysAWeek = 0,
                )
        }
    }
    // Each call draws a new random UUID for the id, so storing the same form twice creates two
    // separate habits.
    val habit = HabitDomainEntity(
        id = UUID.randomUUID().toString(),
        name = habitViewEntity.name,
        isArchived = false,
        startingDate = habitViewEntity.startingDate.date,
        repetition = repetition,
        timeOfDay = habitViewEntity.timeOfDay,
        reminders = habitViewEntity.reminders.map { toHabitReminder(it) },
        numberOfCompletionsADay = habitViewEntity.completionsPerDay,
    )
    habitsRepository.saveHabit(habit)
    // Alarms are scheduled only after the habit has been saved.
    scheduleHabitNotification.alarmsForToday(habit)
    analytics.onEvent(AnalyticsEvent.Single("habitCreated"))
}
