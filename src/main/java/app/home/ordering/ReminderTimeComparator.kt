/*
 * Sorts reminders by clock time only, earliest first. The type parameter is unchecked, so any
 * caller may pass it, but every element must be a reminder entity.
 */
package app.home.ordering

import app.habit.repository.domain.ReminderDomainEntity
import java.util.Comparator

class ReminderTimeComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        // Throws ClassCastException unless both arguments are ReminderDomainEntity, whatever T is.
        val reminderA = a as ReminderDomainEntity
        // For example, 7:05 becomes 705 and 13:30 becomes 1330, so earlier times sort first.
        val orderA = reminderA.hour * 100 + reminderA.minute

        val reminderB = b as ReminderDomainEntity
        val orderB = reminderB.hour * 100 + reminderB.minute

        // Two reminders set to the same hour and minute compare as 0.
        return orderA.compareTo(orderB)
    }
}
