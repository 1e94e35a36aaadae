/*
 * Sorts reminders earliest first by comparing hour*100+minute, and both arguments must be
 * HabitReminderViewEntity.
 */
package app.habit.reminder

class ReminderSortComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val firstReminder = (o1 as HabitReminderViewEntity)
        // For example, 23:59 gives 2359 and 0:00 gives 0, so midnight comes first, and equal times
        // return 0.
        val firstValue = firstReminder.hour * 100 + firstReminder.minute

        val secondReminder = (o2 as HabitReminderViewEntity)
        val secondValue = secondReminder.hour * 100 + secondReminder.minute

        return firstValue.compareTo(secondValue)
    }

}
