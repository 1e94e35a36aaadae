package app.cache.model

import m.b0.s_2
import org.joda.time.LocalDate

class DayRangeCalculator(localProvider: LocaleProvider) {

    /**
     * An inclusive walk from the minimum to the maximum of the dayOfMonth() field of day, one entry per
     * day.
     */
    fun getDaysInWeek(day: DayEntity): List<DayEntity> {
        var nextDate = s_2.X0(day).dayOfMonth().withMinimumValue()
        val end = s_2.X0(day).dayOfMonth().withMaximumValue()

        val days = mutableListOf<DayEntity>()

        // The equality check makes the loop include end itself.
        while (nextDate.isBefore(end) || nextDate == end) {
            days.add(s_2.W0(nextDate))
            nextDate = nextDate.plusDays(1)
        }

        return days
    }

    /**
     * Despite the name, this returns the seven days, Monday through Sunday, of the week containing
     * day.
     */
    fun getDaysInMonth(day: DayEntity): List<DayEntity> {
        var nextDate = s_2.X0(day).dayOfWeek().withMinimumValue()
        val end = s_2.X0(day).dayOfWeek().withMaximumValue()

        val days = mutableListOf<DayEntity>()

        while (nextDate.isBefore(end) || nextDate == end) {
            days.add(s_2.W0(nextDate))
            nextDate = nextDate.plusDays(1)
        }

        return days
    }

    /**
     * Collects from day up to and including the last day of its week. For example, a
     * Wednesday gives Wednesday through Sunday.
     */
    fun getDaysBeforeMonth(day: DayEntity): List<DayEntity> {
        var nextDate = s_2.X0(day)
        val end = nextDate.dayOfWeek().withMaximumValue()

        val days = mutableListOf<DayEntity>()
        // When day is already the last day of its week the list holds only that day.
        while (!nextDate.isAfter(end)) {
            days.add(s_2.W0(nextDate))
            nextDate = nextDate.plusDays(1)
        }

        return days
    }

    /**
     * The range 0..days is inclusive, so it yields days + 1 entries; for example, days = 2 gives
     * 3.
     */
    fun getNextDays(days: Int): List<DayEntity> {
        val today = LocalDate.now()
        return (0..days).map { offset ->
            today.minusDays(offset)
        }.toList().map { s_2.W0(it) }
    }

    /**
     * The last `days` days, newest first with today included; for example, days = 2 gives today and
     * yesterday.
     */
    fun getLastDays(days: Int): List<DayEntity> = getNextDays(days - 1)

    /**
     * Falls back to startingDay whenever previousDate.isBefore(startingLocalDate) holds.
     */
    fun getPreviousDay(currentDay: DayEntity, startingDay: DayEntity, days: Int): DayEntity {
        val previousDate = s_2.X0(currentDay).minusDays(days)
        val startingLocalDate = s_2.X0(startingDay)

        return if (previousDate.isBefore(startingLocalDate)) {
            startingDay
        } else {
            s_2.W0(previousDate)
        }
    }

    /**
     * Returns the week range of the shifted date, or of startingDay when the shifted date
     * satisfies i(startingLocalDate).
     */
    fun getPreviousMonthRange(
        currentDay: DayEntity, startingDay: DayEntity, months: Int
    ): WeekData {
        val currentLocalDate = s_2.X0(currentDay)
        val startingLocalDate = s_2.X0(startingDay)

        val previousDate = currentLocalDate.minusWeeks(months)

        return if (previousDate.isBefore(startingLocalDate)) {
            getWeekRange(startingDay)
        } else {
            getWeekRange(s_2.W0(previousDate))
        }
    }

    /**
     * Steps from startingDay by interval days and keeps the dates in the month and year of day.
     * interval must be positive or the loop never ends.
     */
    fun getWeeklyRepeatDays(
        day: DayEntity, startingDay: DayEntity, interval: Int
    ): List<DayEntity> {
        val from = s_2.X0(day)
        var nextDate = s_2.X0(startingDay)
        // The walk is bounded by the maximum of the dayOfMonth() field of day, inclusive.
        val end = from.dayOfMonth().withMaximumValue()

        val repeatDays = mutableListOf<DayEntity>()

        while (nextDate.isBefore(end) || nextDate == end) {
            if (nextDate.monthOfYear == from.monthOfYear && nextDate.year == from.year) {
                repeatDays.add(s_2.W0(nextDate))
            }

            nextDate = nextDate.plusDays(interval)
        }

        return repeatDays
    }

    /**
     * Same walk as the weekly version, but bounded by the last day of the week of day and matching
     * on weekOfWeekyear and weekyear.
     */
    fun getMonthlyRepeatDays(
        day: DayEntity, startingDay: DayEntity, interval: Int
    ): List<DayEntity> {
        val from = s_2.X0(day)
        var nextDate = s_2.X0(startingDay)
        val end = from.dayOfWeek().withMaximumValue()

        val recurringDays = mutableListOf<DayEntity>()

        while (nextDate.isBefore(end) || nextDate == end) {
            if (nextDate.weekOfWeekyear == from.weekOfWeekyear && nextDate.weekyear == from.weekyear) {
                recurringDays.add(s_2.W0(nextDate))
            }

            nextDate = nextDate.plusDays(interval)
        }

        return recurringDays
    }

    fun getDaysOfWeekInRange(
        day: DayEntity, startingDay: DayEntity, daysOfWeek: List<Int>
    ): List<DayEntity> {
        val currentLocalDate = s_2.X0(day)
        val startingLocalDate = s_2.X0(startingDay)

        val selectedMonthStartDate = currentLocalDate.dayOfWeek().withMinimumValue()
        val selectedMonthEndDate = currentLocalDate.dayOfWeek().withMaximumValue()

        // Begins at startingDay instead of the week start when
        // selectedMonthStartDate.isBefore(startingLocalDate) holds.
        var nextDate = if (selectedMonthStartDate.isBefore(startingLocalDate)) {
            startingLocalDate
        } else {
            selectedMonthStartDate
        }

        val end = selectedMonthEndDate

        val daysOfWeekInRange = mutableListOf<DayEntity>()

        while ((nextDate.isBefore(end)) || (nextDate == end)) {
            // The check uses dayOfWeek minus one, so the values in daysOfWeek are zero-based.
            if (daysOfWeek.contains(nextDate.dayOfWeek - 1)) {
                daysOfWeekInRange.add(s_2.W0(nextDate))
            }

            nextDate = nextDate.plusDays(1)
        }

        return daysOfWeekInRange
    }

    /**
     * The start and end are the Monday and the Sunday of the week of day, alongside its weekyear and
     * x().
     */
    fun getWeekRange(day: DayEntity): WeekData {
        val date = s_2.X0(day)
        val year = date.weekyear
        val month = date.weekOfWeekyear
        val startWeek = s_2.W0(date.dayOfWeek().withMinimumValue())
        val endWeek = s_2.W0(date.dayOfWeek().withMaximumValue())

        return WeekData(year, month, startWeek, endWeek)
    }

    fun isFirstDayOfWeek(day: DayEntity): Boolean {
        return s_2.X0(day).dayOfMonth == 1
    }
}
