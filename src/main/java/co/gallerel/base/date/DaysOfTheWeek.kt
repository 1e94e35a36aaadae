/*
 * Seven weekdays in declaration order, Monday first and Sunday last.
 */
package co.gallerel.base.date

enum class DaysOfTheWeek {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY,
}
