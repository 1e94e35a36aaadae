/*
 * Names the two screens that a request to create a habit can lead to.
 */
package co.gallerel.home.main.presentation

enum class CreateHabitDestination {
	PREMIUM_SCREEN,
	CREATE_HABIT_SCREEN
}
