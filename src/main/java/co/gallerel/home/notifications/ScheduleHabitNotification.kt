/*
 * Sets and clears reminder alarms for a single habit. alarmsForToday looks the habit up in today's
 * list and, if it is due and still to do, cancels and then reschedules each of its reminders. The
 * cancel methods rebuild the matching broadcast so the alarm manager can remove it.
 */
package co.gallerel.home.notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.cache.model.DateHelper
import app.habit.repository.domain.HabitDomainEntity
import app.habit.repository.domain.ReminderDomainEntity
import app.notifications.HabitReminderScheduler
import co.gallerel.habits.domain.RetrieveHabits
import co.gallerel.habits.domain.model.HabitStatus

class ScheduleHabitNotification(
  private val dateProvider: DateHelper,
  private val scheduleAlarms: HabitReminderScheduler,
  private val retrieveHabits: RetrieveHabits
) {

  suspend fun alarmsForToday(habit: HabitDomainEntity) {
    val todaysHabit = retrieveHabits.allHabitsOnDay(dateProvider.today())
      .find { it.habit.id == habit.id }

    // A habit absent from today's list gets no alarms.
    if (todaysHabit == null) {
      return
    }

    if (todaysHabit.habit.reminders.isNotEmpty() && todaysHabit.status == HabitStatus.TODO) {

      todaysHabit.habit.reminders.forEach { reminder ->
        cancelReminder(habit.id, reminder)
        scheduleAlarms.scheduleReminder(
          todaysHabit.habit.id,
          todaysHabit.habit.name,
          reminder
        )
      }
    }
  }

  fun cancelReminder(habitId: String, reminder: ReminderDomainEntity) {
    // The request code is the hour followed by the two-digit minute, so 9:05 gives 905 and
    // 10:30 gives 1030, as the scheduler registers it.
    val intentCode = "${reminder.hour * 100 + reminder.minute}"
    val alarmIntent = Intent(scheduleAlarms.context, HabitReminderReceiver::class.java)
    // AlarmManager matches alarms by action, component and request code, not by extras, so these
    // must equal the ones used when scheduling.
    alarmIntent.action = "HABIT_REMINDER_" + habitId
    val pendingIntent = PendingIntent.getBroadcast(
      scheduleAlarms.context,
      intentCode.toInt(),
      alarmIntent,
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    val alarmManager =
      scheduleAlarms.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    alarmManager.cancel(pendingIntent)
  }

  fun cancelReminders(habitId: String, reminders: List<ReminderDomainEntity>) {
    // An empty list cancels nothing.
    reminders.forEach {
      cancelReminder(habitId, it)
    }
  }
}
