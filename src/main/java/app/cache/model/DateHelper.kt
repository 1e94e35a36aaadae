/*
 * Converts DayEntity values to Joda LocalDate through AppHelpers and back, and turns them into
 * display text using the locale from LocaleProvider. The ContextProvider is read only by
 * formatTime, to check the device's 24-hour setting. Today is read from the system clock on each
 * call, so results change across midnight.
 */
package app.cache.model

import android.text.format.DateFormat
import co.gallerel.base.AppHelpers
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

class DateHelper(
    val localeProvider: LocaleProvider, private val hourFormat: ContextProvider
) {
    fun today(): DayEntity = AppHelpers.toDayEntity(LocalDate.now())

    fun now(): LocalDateTime = LocalDateTime.now()

    fun isFuture(day: DayEntity) = AppHelpers.toLocalDate(day) > LocalDate.now()

    fun getWeekdayNames(): List<String> {
        // In Joda's ISO chronology the minimum weekday is Monday, so the list runs Monday to
        // Sunday, and each name is cut to its first three characters.
        val firstDay = LocalDate.now().dayOfWeek().withMinimumValue()

        return ((0..6).map { day ->
            firstDay.plusDays(day).dayOfWeek().getAsText(localeProvider.getLocale()).take(3)
        }).toList()
    }

    fun getDayOfMonth(day: DayEntity) = AppHelpers.toLocalDate(day).dayOfMonth.toString()

    fun getWeekdayName(day: DayEntity) =
        AppHelpers.toLocalDate(day).dayOfWeek().getAsText(localeProvider.getLocale()).take(3)

    /**
     * The millis are read in the default time zone, and the fixed pattern prints the full month
     * name, a two-digit day and a four-digit year.
     */
    fun formatMillis(millis: Long) = LocalDate(millis).toString("MMMM dd, yyyy")

    fun getMonthAndYear(day: DayEntity): String = AppHelpers.toLocalDate(day).monthOfYear()
        .getAsText(localeProvider.getLocale()) + " ${AppHelpers.toLocalDate(day).year}"

    fun getShortMonthName(day: DayEntity): String =
        AppHelpers.toLocalDate(day).monthOfYear().asShortText.lowercase(localeProvider.getLocale())

    /**
     * Compares the date with today and yesterday from the system clock; all three labels carry the
     * same month-and-year text.
     */
    fun getDayLabel(day: DayEntity): DayLabel {
        val today = LocalDate.now()
        val yesterday = today.minusDays(1)

        val date = AppHelpers.toLocalDate(day)

        return when (date) {
            today -> DayLabel.Today(day, getMonthAndYear(day))
            yesterday -> DayLabel.Yesterday(day, getMonthAndYear(day))
            else -> DayLabel.OtherDay(day, getMonthAndYear(day))
        }
    }

    /**
     * Joda clamps to the target month's last day, so adding one month to the 31st lands on the
     * 30th or earlier.
     */
    fun plusMonths(day: DayEntity, months: Int): DayEntity {
        return AppHelpers.toDayEntity(AppHelpers.toLocalDate(day).plusMonths(months))
    }

    fun minusMonths(day: DayEntity, months: Int): DayEntity {
        return AppHelpers.toDayEntity(AppHelpers.toLocalDate(day).minusMonths(months))
    }

    private fun padWithZero(value: String): String {
        return if (value.length == 1) "0$value" else value
    }

    // Uses the 12-hour clock with AM/PM unless the device is set to 24-hour time.
    fun formatTime(hour: Int, minute: Int): String {
        // Single digits get a leading zero, so 7 becomes "07".
        val hourValue = padWithZero(hour.toString())
        val minuteValue = padWithZero(minute.toString())

        return if (DateFormat.is24HourFormat(hourFormat.context)) {
            "$hourValue:$minuteValue"
        } else {
            // Hour 0 shows as 12 AM, 12 shows as 12 PM, and 13 to 23 drop by twelve, so 15 with
            // minute 5 gives "03:05 PM".
            when (hour) {
                0 -> "12:$minuteValue AM"

                in 1..11 -> "$hourValue:$minuteValue AM"

                12 -> "$hourValue:$minuteValue PM"

                else -> "${padWithZero((hour - 12).toString())}:$minuteValue PM"
            }
        }
    }
}
