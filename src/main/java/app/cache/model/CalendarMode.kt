/*
 * Three calendar views as singleton cases: weekly, monthly and daily.
 */
package app.cache.model

sealed class CalendarMode {
    object WeeklyMode : CalendarMode()

    object MonthlyMode : CalendarMode()

    object DailyMode : CalendarMode()
}
