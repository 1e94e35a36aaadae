/*
 * Orders habit cards by reminder label; both arguments must be HabitCard instances.
 */
package app.home.presenter

import java.util.Comparator

class HabitCardComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((first as HabitCard).reminderLabel, (second as HabitCard).reminderLabel)
    }
}
