/*
 * Seven abbreviated weekday constants, ordered Monday first, Sunday last.
 */
package co.gallerel.design.common

enum class DayOfWeek {
    MON,
    TUE,
    WED,
    THU,
    FRI,
    SAT,
    SUN,
}
