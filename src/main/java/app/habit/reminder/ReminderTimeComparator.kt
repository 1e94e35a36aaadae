/*
 * Compares reminders by hour*100+minute, and both arguments must be HabitReminderViewEntity or the
 * cast throws.
 */
package app.habit.reminder

class ReminderTimeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // The cast smart-casts o1, so the following o1.minute reads the field without a second
        // cast.
        val firstValue = ((o1 as HabitReminderViewEntity).hour * 100 + o1.minute)
        val secondValue = ((o2 as HabitReminderViewEntity).hour * 100 + o2.minute)
        return firstValue.compareTo(secondValue)
    }
}
