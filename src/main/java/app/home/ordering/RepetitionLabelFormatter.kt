/*
 * Builds a display label for a habit's repetition rule. The rule's ordinal picks one of three
 * layouts, and the parts are joined with a middle dot. Text comes from the string provider, and
 * weekday names come from the date helper.
 */
package app.home.ordering

import app.cache.model.DateHelper
import app.data.StringProvider
import app.habit.repository.domain.RepetitionDomainEntity
import co.gallerel.base.date.DaysOfTheWeek
import co.gallerel.home.R

class RepetitionLabelFormatter(
    val stringsProvider: StringProvider,
    val dateTimeProvider: DateHelper
) {

    fun formatRepetition(repetition: RepetitionDomainEntity): String {
        // 0: every N days, 1: specific days of the week, 2: number of days a week
        return when (repetition.repetition.ordinal) {
            0 -> {
                val daysInterval = repetition.everyNumberOfDays
                // An interval of 1 uses the fixed string; for example, 3 fills the every-N-days
                // template with 3.
                if (daysInterval == 1) {
                    stringsProvider.getString(R.string.kEveryday)
                } else {
                    stringsProvider.getFormattedString(R.string.kEveryNDays, daysInterval)
                }
            }

            1 -> {
                val weeksInterval = repetition.everyNumberOfWeeks
                val label = if (weeksInterval == 1) {
                    stringsProvider.getString(R.string.kEveryWeek)
                } else {
                    stringsProvider.getFormattedString(R.string.kEveryNWeeks, weeksInterval)
                }

                // Each stored day name is mapped to its DaysOfTheWeek position, which then indexes
                // the helper's weekday names, and the results are comma-joined. first throws if a
                // name matches no constant.
                label + " \u00b7 " + repetition.daysOfTheWeek
                    .map { dayName -> DaysOfTheWeek.values().first { it.name == dayName }.ordinal }
                    .joinToString { dayIndex -> dateTimeProvider.getWeekdayNames()[dayIndex] }
            }

            2 -> {
                val weeksInterval = repetition.everyNumberOfWeeks
                val weeksLabel = if (weeksInterval == 1) {
                    stringsProvider.getString(R.string.kEveryWeek)
                } else {
                    stringsProvider.getFormattedString(R.string.kEveryNWeeks, weeksInterval)
                }

                val daysInterval = repetition.numberOfDaysAWeek
                val daysLabel = if (daysInterval == 1) {
                    stringsProvider.getString(R.string.k1DayWeek)
                } else {
                    stringsProvider.getFormattedString(R.string.kNDaysWeek, daysInterval)
                }

                // For example, two weeks and three days gives the N-weeks label, a dot, then the
                // N-days label.
                weeksLabel + " \u00b7 " + daysLabel
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
