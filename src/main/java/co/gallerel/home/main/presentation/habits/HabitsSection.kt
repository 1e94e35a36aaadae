/*
 * The four time-of-day groups the habit list is split into.
 */
package co.gallerel.home.main.presentation.habits

/**
 * Time-of-day sections of the habit list, in the order of HabitTimeOfDay.
 */
enum class HabitsSection {
	MORNING,
	AFTERNOON,
	EVENING,
	ANY
}
