/*
 * Turns a reminder broadcast into a notification that opens the home screen. The intent's action
 * must contain HABIT_REMINDER, and its extras supply the habit name, id and reminder time; other
 * broadcasts, or a null intent, are ignored.
 */
package co.gallerel.home.notifications

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import co.gallerel.home.R
import co.gallerel.home.main.presentation.HomeActivity

class HabitReminderReceiver : BroadcastReceiver() {

  override fun onReceive(
    context: Context,
    intent: Intent?
  ) {
    intent?.let {
      if (it.action?.contains("HABIT_REMINDER") == true) {
        val habitName = it.getStringExtra("HABIT_REMINDER_NAME")
        // The id's hash becomes the notification id, so a later reminder for the same habit
        // replaces the one shown; a missing id falls back to "0".
        val habitId = it.getStringExtra("HABIT_REMINDER_ID") ?: "0"
        val time = it.getStringExtra("HABIT_REMINDER_TIME") ?: ""

        with(context) {
          // Clearing the task means a tap on the notification starts the home screen afresh.
          val intent = Intent(this, HomeActivity::class.java)
            .apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK }

          val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)

          val builder = NotificationCompat.Builder(this, "tangerine-habit-reminder")
            .setSmallIcon(R.drawable.ic_tangerine)
            .setContentTitle(habitName)
            .setContentText(getString(R.string.kNotificationTimeText, time))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_REMINDER)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

          val notificationManager = NotificationManagerCompat.from(this)
          notificationManager.notify(habitId.hashCode(), builder.build())
        }
      }
    }
  }
}
