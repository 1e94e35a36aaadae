/*
 * Describes a full habit: its starting day, repetition rule, time of day, reminders and the number
 * of completions expected each day.
 */
package app.habit.repository.domain

import app.cache.model.DayEntity
import co.gallerel.habits.domain.model.HabitTimeOfDay

data class HabitDomainEntity(
    val id: String,
    val name: String,
    val isArchived: Boolean,
    val startingDate: DayEntity,
    val repetition: RepetitionDomainEntity,
    val timeOfDay: HabitTimeOfDay,
    val reminders: List<ReminderDomainEntity>,
    val numberOfCompletionsADay: Int,
)
