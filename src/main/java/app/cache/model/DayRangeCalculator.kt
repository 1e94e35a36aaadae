package app.cache.model

import co.gallerel.base.AppHelpers
import org.joda.time.LocalDate

class DayRangeCalculator(localeProvider: LocaleProvider) {

    /**
     * An inclusive walk from the minimum to the maximum of the dayOfMonth() field of day, one entry per
     * day.
     */
    fun getDaysOfMonth(day: DayEntity): List<DayEntity> {
        var nextDate = AppHelpers.toLocalDate(day).dayOfMonth().withMinimumValue()
        val end = AppHelpers.toLocalDate(day).dayOfMonth().withMaximumValue()

        val days = mutableListOf<DayEntity>()

        // The equality check makes the loop include end itself.
        while (nextDate.isBefore(end) || nextDate == end) {
            days.add(AppHelpers.toDayEntity(nextDate))
            nextDate = nextDate.plusDays(1)
        }

        return days
    }

    /**
     * Returns the seven days, Monday through Sunday, of the week containing
     * day.
     */
    fun getDaysOfWeek(day: DayEntity): List<DayEntity> {
        var nextDate = AppHelpers.toLocalDate(day).dayOfWeek().withMinimumValue()
        val end = AppHelpers.toLocalDate(day).dayOfWeek().withMaximumValue()

        val days = mutableListOf<DayEntity>()

        while (nextDate.isBefore(end) || nextDate == end) {
            days.add(AppHelpers.toDayEntity(nextDate))
            nextDate = nextDate.plusDays(1)
        }

        return days
    }

    /**
     * Collects from day up to and including the last day of its week. For example, a
     * Wednesday gives Wednesday through Sunday.
     */
    fun getDaysToEndOfWeek(day: DayEntity): List<DayEntity> {
        var nextDate = AppHelpers.toLocalDate(day)
        val end = nextDate.dayOfWeek().withMaximumValue()

        val days = mutableListOf<DayEntity>()
        // When day is already the last day of its week the list holds only that day.
        while (!nextDate.isAfter(end)) {
            days.add(AppHelpers.toDayEntity(nextDate))
            nextDate = nextDate.plusDays(1)
        }

        return days
    }

    /**
     * The range 0..days is inclusive, so it yields days + 1 entries; for example, days = 2 gives
     * 3.
     */
    fun getTodayAndPreviousDays(days: Int): List<DayEntity> {
        val today = LocalDate.now()
        return (0..days).map { offset ->
            today.minusDays(offset)
        }.toList().map { AppHelpers.toDayEntity(it) }
    }

    /**
     * The last `days` days, newest first with today included; for example, days = 2 gives today and
     * yesterday.
     */
    fun getLastDays(days: Int): List<DayEntity> = getTodayAndPreviousDays(days - 1)

    /**
     * Falls back to startingDay whenever previousDate.isBefore(startingLocalDate) holds.
     */
    fun getPreviousDay(currentDay: DayEntity, startingDay: DayEntity, days: Int): DayEntity {
        val previousDate = AppHelpers.toLocalDate(currentDay).minusDays(days)
        val startingLocalDate = AppHelpers.toLocalDate(startingDay)

        return if (previousDate.isBefore(startingLocalDate)) {
            startingDay
        } else {
            AppHelpers.toDayEntity(previousDate)
        }
    }

    /**
     * Returns the week range of the shifted date, or of startingDay when the shifted date
     * satisfies isBefore(startingLocalDate).
     */
    fun getPreviousWeekRange(
        currentDay: DayEntity, startingDay: DayEntity, weeks: Int
    ): WeekData {
        val currentLocalDate = AppHelpers.toLocalDate(currentDay)
        val startingLocalDate = AppHelpers.toLocalDate(startingDay)

        val previousDate = currentLocalDate.minusWeeks(weeks)

        return if (previousDate.isBefore(startingLocalDate)) {
            getWeekRange(startingDay)
        } else {
            getWeekRange(AppHelpers.toDayEntity(previousDate))
        }
    }

    /**
     * Steps from startingDay by interval days and keeps the dates in the month and year of day.
     * interval must be positive or the loop never ends.
     */
    fun getRepeatDaysInMonth(
        day: DayEntity, startingDay: DayEntity, interval: Int
    ): List<DayEntity> {
        val from = AppHelpers.toLocalDate(day)
        var nextDate = AppHelpers.toLocalDate(startingDay)
        // The walk is bounded by the maximum of the dayOfMonth() field of day, inclusive.
        val end = from.dayOfMonth().withMaximumValue()

        val repeatDays = mutableListOf<DayEntity>()

        while (nextDate.isBefore(end) || nextDate == end) {
            if (nextDate.monthOfYear == from.monthOfYear && nextDate.year == from.year) {
                repeatDays.add(AppHelpers.toDayEntity(nextDate))
            }

            nextDate = nextDate.plusDays(interval)
        }

        return repeatDays
    }

    /**
     * Same walk as getRepeatDaysInMonth, but bounded by the last day of the week of day and matching
     * on weekOfWeekyear and weekyear.
     */
    fun getRepeatDaysInWeek(
        day: DayEntity, startingDay: DayEntity, interval: Int
    ): List<DayEntity> {
        val from = AppHelpers.toLocalDate(day)
        var nextDate = AppHelpers.toLocalDate(startingDay)
        val end = from.dayOfWeek().withMaximumValue()

        val recurringDays = mutableListOf<DayEntity>()

        while (nextDate.isBefore(end) || nextDate == end) {
            if (nextDate.weekOfWeekyear == from.weekOfWeekyear && nextDate.weekyear == from.weekyear) {
                recurringDays.add(AppHelpers.toDayEntity(nextDate))
            }

            nextDate = nextDate.plusDays(interval)
        }

        return recurringDays
    }

    fun getDaysOfWeekInRange(
        day: DayEntity, startingDay: DayEntity, daysOfWeek: List<Int>
    ): List<DayEntity> {
        val currentLocalDate = AppHelpers.toLocalDate(day)
        val startingLocalDate = AppHelpers.toLocalDate(startingDay)

        val selectedWeekStartDate = currentLocalDate.dayOfWeek().withMinimumValue()
        val selectedWeekEndDate = currentLocalDate.dayOfWeek().withMaximumValue()

        // Begins at startingDay instead of the week start when
        // selectedWeekStartDate.isBefore(startingLocalDate) holds.
        var nextDate = if (selectedWeekStartDate.isBefore(startingLocalDate)) {
            startingLocalDate
        } else {
            selectedWeekStartDate
        }

        val end = selectedWeekEndDate

        val daysOfWeekInRange = mutableListOf<DayEntity>()

        while ((nextDate.isBefore(end)) || (nextDate == end)) {
            // The check uses dayOfWeek minus one, so the values in daysOfWeek are zero-based.
            if (daysOfWeek.contains(nextDate.dayOfWeek - 1)) {
                daysOfWeekInRange.add(AppHelpers.toDayEntity(nextDate))
            }

            nextDate = nextDate.plusDays(1)
        }

        return daysOfWeekInRange
    }

    /**
     * The start and end are the Monday and the Sunday of the week of day, alongside its weekyear and
     * weekOfWeekyear.
     */
    fun getWeekRange(day: DayEntity): WeekData {
        val date = AppHelpers.toLocalDate(day)
        val year = date.weekyear
        val week = date.weekOfWeekyear
        val startWeek = AppHelpers.toDayEntity(date.dayOfWeek().withMinimumValue())
        val endWeek = AppHelpers.toDayEntity(date.dayOfWeek().withMaximumValue())

        return WeekData(year, week, startWeek, endWeek)
    }

    fun isFirstDayOfMonth(day: DayEntity): Boolean {
        return AppHelpers.toLocalDate(day).dayOfMonth == 1
    }
}
