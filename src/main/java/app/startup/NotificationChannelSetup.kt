package app.startup

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import co.gallerel.home.R

/**
 * Task for creating the notification channel that will be used for habit reminder events. This is
 * required for API 26+ in order for the notifications to actually be shown.
 */
class NotificationChannelSetup : SdkInitializer {

    override fun initialize(context: Context) {
        // Notification channels exist only from API 26, so older versions skip this step entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.kReminderTitleAndroidSettings)
            val description = context.getString(R.string.kReminderDescriptionAndroidSettings)
            val importance = NotificationManager.IMPORTANCE_HIGH
            // Notifications must be posted with this same channel id; creating an existing channel
            // again leaves the user's importance choice unchanged.
            val channel = NotificationChannel("tangerine-habit-reminder", name, importance)
            channel.description = description
            // Private visibility hides the notification content on a secure lock screen.
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            channel.enableLights(true)
            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
}
