/*
 * Two sub-modes of weekly repetition: specific weekdays, or a count of days.
 */
package co.gallerel.home.habit_create.presentation.repetition

enum class RepetitionDaysAWeek {
    DAYS_OF_THE_WEEK,
    SOME_DAYS_A_WEEK
}
