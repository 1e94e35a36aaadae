/*
 * Background work that registers alarms for every reminder of each habit due today that is still
 * to do. Habits already done, or with no reminders, are skipped, and the work reports success once
 * all alarms are passed to the scheduler.
 */
package co.gallerel.home.notifications

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.cache.model.DateHelper
import app.notifications.HabitReminderScheduler
import co.gallerel.habits.domain.RetrieveHabits
import co.gallerel.habits.domain.model.HabitStatus

class RemindersWorker(
  context: Context,
  params: WorkerParameters,
  private val retrieveHabits: RetrieveHabits,
  private val dateTimeProvider: DateHelper,
  private val scheduleAlarms: HabitReminderScheduler
) : CoroutineWorker(context, params) {

  override suspend fun doWork(): Result {
    val habits = retrieveHabits.allHabitsOnDay(dateTimeProvider.today())
    habits.forEach { habitOnDay ->
      if (habitOnDay.habit.reminders.isNotEmpty() && habitOnDay.status == HabitStatus.TODO) {
        habitOnDay.habit.reminders.forEach { reminder ->
          scheduleAlarms.scheduleReminder(
            habitOnDay.habit.id,
            habitOnDay.habit.name,
            reminder
          )
        }
      }
    }
    // Success is returned whatever the habit list holds, including when it is empty.
    return Result.success()
  }
}
