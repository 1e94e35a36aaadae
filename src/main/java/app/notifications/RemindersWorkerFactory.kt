/*
 * WorkManager factory that builds RemindersWorker with the habit retriever, date helper and
 * reminder scheduler injected. For any other worker class it returns null, which lets WorkManager
 * fall back to its default creation.
 */
package app.notifications

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.cache.model.DateHelper
import co.gallerel.habits.domain.RetrieveHabits
import co.gallerel.home.notifications.RemindersWorker

class RemindersWorkerFactory(
    private val retrieveHabits: RetrieveHabits,
    private val dateTimeProvider: DateHelper,
    private val scheduleAlarms: HabitReminderScheduler

): WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {

        // Matches on the fully qualified class name that WorkManager passes in.
        if (workerClassName == RemindersWorker::class.java.name)
            return RemindersWorker(appContext, workerParameters, retrieveHabits, dateTimeProvider, scheduleAlarms)
        else
            return null

    }

}
