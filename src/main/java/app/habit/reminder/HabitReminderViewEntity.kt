/*
 * Row data for a reminder: display labels plus the hour and minute that the comparators sort on.
 */
package app.habit.reminder

import app.home.TitledItem

data class HabitReminderViewEntity(
    val timeLabel: String,
    val repetition: String,
    val hour: Int,
    val minute: Int
) : TitledItem {
    /**
     * Joins the values without zero padding, so hour 9, minute 5 and repetition "Daily" give
     * "9:5:Daily".
     */
    override val title: String get() = "$hour:$minute:${repetition}"
}
