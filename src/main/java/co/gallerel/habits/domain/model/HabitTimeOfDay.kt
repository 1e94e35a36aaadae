/*
 * Declares a closed set of four time-of-day values, ANY among them.
 */
package co.gallerel.habits.domain.model

enum class HabitTimeOfDay {
    MORNING,
    AFTERNOON,
    EVENING,
    ANY
}
