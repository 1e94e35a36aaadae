/*
 * Sets one exact alarm that broadcasts a habit reminder to HabitReminderReceiver at the reminder's
 * hour and minute today, and only if that time is still ahead. The intent carries the habit id,
 * the name and the formatted time as extras.
 */
package app.notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.icu.util.Calendar
import app.cache.model.DateHelper
import app.habit.repository.domain.ReminderDomainEntity
import co.gallerel.home.notifications.HabitReminderReceiver

class HabitReminderScheduler(val context: Context, private val dateHelper: DateHelper) {

    fun scheduleReminder(habitId: String, habitName: String, reminder: ReminderDomainEntity) {
        val intent = Intent(context, HabitReminderReceiver::class.java).apply {
            // Intent equality includes the action, so habits sharing a time still get separate
            // pending intents, while FLAG_UPDATE_CURRENT replaces the extras for the same habit
            // and time.
            action = "HABIT_REMINDER_$habitId"
            putExtra("HABIT_REMINDER_ID", habitId)
            putExtra("HABIT_REMINDER_NAME", habitName)
            putExtra("HABIT_REMINDER_TIME", dateHelper.formatTime(reminder.hour, reminder.minute))
        }
        // Hour and minute give the request code, e.g. 9:05 gives 905, so each time of day has its own.
        val uniqueId = reminder.hour * 100 + reminder.minute
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            uniqueId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val currentTime = Calendar.getInstance()
        // The calendar keeps today's date and the current seconds and milliseconds, and only the
        // hour and minute are replaced. For example, at 10:00 a 9:05 reminder is already past, so
        // no alarm is set.
        val alarmTime = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, reminder.hour)
            set(Calendar.MINUTE, reminder.minute)
        }

        if (alarmTime.after(currentTime)) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                alarmTime.timeInMillis,
                pendingIntent
            )
        }
    }
}
