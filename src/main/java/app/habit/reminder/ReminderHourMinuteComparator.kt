/*
 * Orders HabitReminderViewEntity values by time of day, and any other argument type makes the cast
 * throw.
 */
package app.habit.reminder

class ReminderHourMinuteComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val firstReminder = (o1 as HabitReminderViewEntity)
        // Folds time into one number: 9:05 gives 905 and 10:30 gives 1030, so 9:05 sorts first
        // while minutes stay below 100.
        val firstValue = (firstReminder.hour * 100) + firstReminder.minute

        val secondReminder = (o2 as HabitReminderViewEntity)
        val secondValue = (secondReminder.hour * 100) + (secondReminder.minute)
        return firstValue.compareTo(secondValue)
    }

}
