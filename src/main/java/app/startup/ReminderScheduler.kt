/*
 * Schedules a daily reminder worker through WorkManager, first delayed until the next 2:00 local
 * time, and enqueues it under one unique name when no such work exists or when the first existing
 * entry is not in the enqueued state.
 */
package app.startup

import android.content.Context
import android.icu.util.Calendar
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import co.gallerel.home.notifications.RemindersWorker
import java.util.concurrent.TimeUnit

/**
 * Task used to start the worker for handling reminders on a daily basis. This task is responsible
 * for scheduling the request on the WorkManager.
 */
class ReminderScheduler : SdkInitializer {

    override fun initialize(context: Context) {
        val currentDate = Calendar.getInstance()
        val dueDate = Calendar.getInstance()
        dueDate.set(Calendar.HOUR_OF_DAY, 2)
        dueDate.set(Calendar.MINUTE, 0)
        dueDate.set(Calendar.SECOND, 0)
        // If 2:00 today has already passed, the due time moves to tomorrow; for example, at 14:30
        // the initial delay becomes 11.5 hours, while at 01:00 it is 1 hour.
        if (dueDate.before(currentDate)) {
            dueDate.add(Calendar.HOUR_OF_DAY, 24)
        }
        val diff = dueDate.timeInMillis - currentDate.timeInMillis

        val request: PeriodicWorkRequest = PeriodicWorkRequest.Builder(
            RemindersWorker::class.java,
            24,
            TimeUnit.HOURS,
        ).setInitialDelay(diff, TimeUnit.MILLISECONDS).build()

        // Calling get() blocks the calling thread until WorkManager returns the work infos.
        val workInfoList: List<WorkInfo> = WorkManager.getInstance(context).getWorkInfosForUniqueWork("habit-reminders-v1").get()
        if (workInfoList.isNotEmpty()) {
            val workInfo: WorkInfo = WorkManager.getInstance(context).getWorkInfosForUniqueWork("habit-reminders-v1").get()[0]
            if (workInfo.state != WorkInfo.State.ENQUEUED) {
                WorkManager.getInstance(context)
                    .enqueueUniquePeriodicWork("habit-reminders-v1", ExistingPeriodicWorkPolicy.KEEP, request)
            }
        }
        // Runs after the block above and covers the case where no work with this name exists yet.
        if (WorkManager.getInstance(context).getWorkInfosForUniqueWork("habit-reminders-v1").get().isEmpty()) {
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("habit-reminders-v1", ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
