/*
 * Declares a closed set of three repetition kinds, with no behaviour.
 */
package co.gallerel.habits.domain.model

enum class HabitRepetition {
    DAILY,
    WEEKLY_ON_DAYS_OF_WEEK,
    WEEKLY_NUMBER_OF_DAYS_A_WEEK
}
