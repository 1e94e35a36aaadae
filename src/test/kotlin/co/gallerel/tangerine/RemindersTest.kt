/*
 * Checks the reminder path from stored habits to alarms and notifications. Habits are saved,
 * runWorker runs RemindersWorker through WorkManager, and the shadow AlarmManager shows what was
 * scheduled. One alarm's intent then goes to HabitReminderReceiver to check the notification it
 * posts. The second test moves the default time zones and restores them in finally.
 */
package co.gallerel.tangerine

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.icu.util.Calendar
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.habit.provider.DaggerHabitsComponent
import app.habit.repository.domain.HabitDomainEntity
import app.habit.repository.domain.ReminderDomainEntity
import app.habit.repository.domain.RepetitionDomainEntity
import co.gallerel.habits.domain.model.HabitRepetition
import co.gallerel.habits.domain.model.HabitTimeOfDay
import co.gallerel.home.notifications.HabitReminderReceiver
import co.gallerel.home.notifications.RemindersWorker
import kotlinx.coroutines.runBlocking
import co.gallerel.base.AppHelpers
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    private val app = ApplicationProvider.getApplicationContext<TangerineApplication>()
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /**
     * The title is "Habit " plus the id, and the habit repeats daily from today. It has one
     * reminder, "r" plus the id, at the given hour and minute.
     */
    private fun habit(id: String, reminder: LocalTime) = HabitDomainEntity(
        id, "Habit $id", false, AppHelpers.toDayEntity(LocalDate.now()), RepetitionDomainEntity(HabitRepetition.DAILY, 1),
        HabitTimeOfDay.values()[0], listOf(ReminderDomainEntity("r$id", reminder.hourOfDay, reminder.minuteOfHour, true, "")), 1
    )

    private fun runWorker() {
        val request = OneTimeWorkRequest.Builder(RemindersWorker::class.java).build()
        // WorkManager is one per process: give this test's app its own, on its configuration.
        val configuration = app.workManagerConfiguration
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        // Makes up to 100 checks with 50 ms sleeps, about 5 s in all. If the work never finishes,
        // it returns anyway and the assertions below fail instead.
        repeat(100) {
            if (workManager.getWorkInfoById(request.id).get().state.isFinished) return
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun `a due habit's reminder becomes an alarm and its notification`() = runBlocking {
        val repository = DaggerHabitsComponent.builder().coreComponent(app.appDependencies).build().getHabitsRepository()
        // The alarms run on the framework's clock.
        val later = LocalTime(Calendar.getInstance().timeInMillis).plusMinutes(30)
        repository.saveHabit(habit("due", later))
        // This habit is completed today, so it gets no alarm. With the time at 14:10, due rings at
        // 14:40 and done not at all, as single() checks.
        repository.saveHabit(habit("done", later.plusMinutes(1)))
        repository.addCompletion("done", AppHelpers.toDayEntity(LocalDate.now()))

        runWorker()

        val alarm = alarms.scheduledAlarms.single()
        val time = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(later.hourOfDay to later.minuteOfHour, time.get(Calendar.HOUR_OF_DAY) to time.get(Calendar.MINUTE))
        // The alarm's PendingIntent is delivered straight to a new receiver instead of letting the
        // alarm fire.
        val intent = shadowOf(alarm.operation).savedIntent
        HabitReminderReceiver().onReceive(app, intent)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Habit due", shadowOf(notification).contentTitle)
    }

    @Test
    fun `two reminders of a habit whose digits join alike both become alarms`() = runBlocking {
        // Local time is just past midnight, so 1:15 and 11:05 are both still ahead today.
        val hour = (Calendar.getInstance().timeInMillis / 3_600_000 % 24).toInt()
        // Chooses an offset that puts local time just past midnight, kept within -9 to +14. UTC
        // hour 10 gives +14 (10 + 14 = 24, so 00:mm). UTC hour 3 gives 21, which is over 14, so
        // -3. Hour 0 gives 0. "%+03d" then writes GMT+14:00 or GMT-03:00.
        val offset = (24 - hour) % 24 - if ((24 - hour) % 24 > 14) 24 else 0
        // java.util and ICU keep separate defaults, so both are moved, then restored for later
        // tests.
        val zones = java.util.TimeZone.getDefault() to android.icu.util.TimeZone.getDefault()
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT%+03d:00".format(offset)))
        android.icu.util.TimeZone.setDefault(android.icu.util.TimeZone.getTimeZone("GMT%+03d:00".format(offset)))
        try {
            val repository = DaggerHabitsComponent.builder().coreComponent(app.appDependencies).build().getHabitsRepository()
            // 1:15 and 11:05 both read 115 when the hour and minute digits are joined, yet the
            // test still expects two alarms.
            repository.saveHabit(
                habit("twice", LocalTime(1, 15)).let {
                    it.copy(reminders = it.reminders + ReminderDomainEntity("r2", 11, 5, true, ""))
                }
            )

            runWorker()

            assertEquals(2, alarms.scheduledAlarms.size)
        } finally {
            java.util.TimeZone.setDefault(zones.first)
            android.icu.util.TimeZone.setDefault(zones.second)
        }
    }
}
