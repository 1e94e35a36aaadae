/*
 * Carries the habit fields returned by the listing flows, matching HabitDomainEntity but without
 * reminders or the daily completion count.
 */
package app.habit.repository.domain

import app.cache.model.DayEntity
import co.gallerel.habits.domain.model.HabitTimeOfDay

data class ManageHabitDomainEntity(
    val id: String,
    val name: String,
    val isArchived: Boolean,
    val startingDate: DayEntity,
    val repetition: RepetitionDomainEntity,
    val timeOfDay: HabitTimeOfDay,
)
