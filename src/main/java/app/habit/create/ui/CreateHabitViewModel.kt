package app.habit.create.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.analytics.EventListener
import app.cache.model.DateHelper
import app.data.SingleLiveEvent
import app.data.StringProvider
import app.habit.domain.Reminder
import app.habit.repository.HabitsRepository
import app.habit.reminder.ReminderViewEntity

import co.gallerel.home.notifications.ScheduleHabitNotification
import co.gallerel.home.premium.domain.GetUserSubscriptionStatus

import java.util.UUID

import kotlinx.coroutines.launch

import app.scope.q_2

import s.b.f0

class CreateHabitViewModel(
    val getUserSubscriptionStatus: GetUserSubscriptionStatus,
    val habitsRepository: HabitsRepository,
    val dateProvider: DateHelper,
    val stringsProvider: StringProvider,
    val scheduleHabitNotification: ScheduleHabitNotification,
    val analytics: EventListener,
) : ViewModel() {

    val state = q_2<EditHabitViewEntity>()
    val events = SingleLiveEvent<CreateHabitEvent>()

    fun updateHabit(habitId: String, editHabitViewEntity: EditHabitViewEntity) {
        viewModelScope.launch(f0.a_4) {
        }
    }

    fun storeNewHabit(habitViewEntity: HabitViewEntity) {
        viewModelScope.launch(f0.a_4) {
        }
    }

    /**
     * Builds an always-enabled domain reminder from the picked hour and minute, stamped with
     * today's value from the date provider.
     */
    fun toHabitReminder(reminderEntity: ReminderViewEntity): Reminder {
        val hour = reminderEntity.hour
        val minute = reminderEntity.minute
        val updatedAt = dateProvider.today().value
        // A random UUID, so converting the same hour and minute twice still yields two distinct
        // ids.
        val id = UUID.randomUUID().toString()
        return Reminder(id, hour, minute, true, updatedAt)
    }
}
