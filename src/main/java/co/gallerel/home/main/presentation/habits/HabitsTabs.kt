package co.gallerel.home.main.presentation.habits

/**
 * The home screen's tabs, in the layout's tab order.
 */
enum class HabitsTabs {
	TODO,
	COMPLETED,
	SKIPPED
}
