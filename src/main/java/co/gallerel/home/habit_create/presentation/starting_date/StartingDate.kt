/*
 * Lists the three starting-date choices offered when creating a habit.
 */
package co.gallerel.home.habit_create.presentation.starting_date

enum class StartingDate{
    TODAY,
    TOMORROW,
    CUSTOM
}
