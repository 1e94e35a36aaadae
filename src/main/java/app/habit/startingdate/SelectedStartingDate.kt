/*
 * Pairs a StartingDate with a DayEntity as one selected value, and data class equality compares
 * both fields.
 */
package app.habit.startingdate

import app.cache.model.DayEntity
import co.gallerel.home.habit_create.presentation.starting_date.StartingDate

data class SelectedStartingDate(val startingDate: StartingDate, val date: DayEntity)
