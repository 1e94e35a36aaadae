package app.habit.reminder

class ReminderTimeComparator<T> : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        // hour * 100 + minute orders by time, e.g. 9:05 -> 905 sorts before 10:00 -> 1000.
        val value = ((o as HabitReminderViewEntity).hour * 100 + o.minute)
        val value1 = ((o1 as HabitReminderViewEntity).hour * 100 + o1.minute)
        return value.compareTo(value1)
    }
}
