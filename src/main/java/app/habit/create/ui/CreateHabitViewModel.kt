/*
 * Holds the create or edit habit screen's state and one-shot events, and runs each user action as
 * a coroutine on Dispatchers.IO in viewModelScope that delegates to a matching coroutine function.
 * Updates and new-habit saves also add NonCancellable, because SaveHabitClickListener finishes the
 * activity right after calling them. Reminders picked in the form are turned into repository
 * entities by toHabitReminder.
 */
package app.habit.create.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.analytics.EventListener
import app.cache.model.DateHelper
import app.data.SingleLiveEvent
import app.data.StringProvider
import app.habit.repository.domain.ReminderDomainEntity
import app.habit.repository.HabitsRepository
import app.habit.reminder.HabitReminderViewEntity

import co.gallerel.home.notifications.ScheduleHabitNotification
import co.gallerel.home.premium.domain.GetUserSubscriptionStatus

import java.util.UUID
import javax.inject.Inject

import kotlinx.coroutines.launch

import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable

class CreateHabitViewModel @Inject constructor(
    val getUserSubscriptionStatus: GetUserSubscriptionStatus,
    val habitsRepository: HabitsRepository,
    val dateProvider: DateHelper,
    val stringsProvider: StringProvider,
    val scheduleHabitNotification: ScheduleHabitNotification,
    val analytics: EventListener,
) : ViewModel() {

    /**
     * Holds the form contents for an edited habit, fed from setupEditHabit's coroutine.
     */
    val state = MutableLiveData<EditHabitViewEntity>()
    val events = SingleLiveEvent<CreateHabitEvent>()

    fun updateHabit(habitId: String, editHabitViewEntity: EditHabitViewEntity) {
        // NonCancellable keeps the write running even if viewModelScope is cancelled as the
        // finished activity's ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO + NonCancellable) {
            updateHabitCoroutine(habitId, editHabitViewEntity)
        }
    }

    fun storeNewHabit(habitViewEntity: HabitViewEntity) {
        viewModelScope.launch(Dispatchers.IO + NonCancellable) {
            storeNewHabitCoroutine(habitViewEntity)
        }
    }

    fun setupEditHabit(habitId: String) {
        // Unlike the saves, this load is cancelled with the scope, since its result only matters
        // while the screen is alive.
        viewModelScope.launch(Dispatchers.IO) { setupEditHabitCoroutine(habitId) }
    }

    fun openRemindersDialogOrPremiumScreen(reminderCount: Int) {
        viewModelScope.launch(Dispatchers.IO) { openRemindersDialogOrPremiumScreenCoroutine(reminderCount) }
    }

    fun archiveHabit(habitId: String) {
        viewModelScope.launch(Dispatchers.IO) { archiveHabitCoroutine(habitId) }
    }

    fun deleteHabit(habitId: String) {
        viewModelScope.launch(Dispatchers.IO) { deleteHabitCoroutine(habitId) }
    }

    /**
     * Each call makes a new random UUID, so converting the same view entity twice gives two
     * reminders with different ids. The reminder is always created enabled, with updatedAt set to
     * today's date from dateProvider.
     */
    fun toHabitReminder(reminderEntity: HabitReminderViewEntity): ReminderDomainEntity {
        val hour = reminderEntity.hour
        val minute = reminderEntity.minute
        val updatedAt = dateProvider.today().date
        val id = UUID.randomUUID().toString()
        return ReminderDomainEntity(id, hour, minute, true, updatedAt)
    }
}
