/*
 * Feeds the manage-habits screen two lists, active and archived habits, by collecting repository
 * flows in viewModelScope and mapping each domain habit to a view entity whose callbacks route
 * back into handleAction. handleAction turns a user action into either a bottom-sheet event on
 * actionEvents or a background repository update. Delete and archive are deferred: the
 * confirmation sheet carries a lambda that does the repository work only when invoked, while
 * unarchive runs at once. The lists are never written directly after a change; they refresh only
 * when the observed flows emit.
 */
package co.gallerel.home.manage_habits.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.SingleLiveEvent
import app.data.StringProvider
import app.cache.model.DateHelper
import app.habit.repository.HabitsRepository
import app.habit.repository.domain.ManageHabitDomainEntity
import app.habits.manage.BottomSheet
import app.habits.manage.HabitBundle
import app.habits.manage.ManageHabitViewEntity
import app.habits.manage.ManageHabitsViewState
import app.home.ordering.RepetitionLabelFormatter
import co.gallerel.home.R
import co.gallerel.home.notifications.ScheduleHabitNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ManageHabitsViewModel(
    private val habitsRepository: HabitsRepository,
    private val stringsProvider: StringProvider,
    dateTimeProvider: DateHelper,
    private val habitsLabelsProvider: RepetitionLabelFormatter,
    private val scheduleHabitNotification: ScheduleHabitNotification
) : ViewModel() {

    /**
     * Replaced as a whole on each emission; postValue lets the write come from any thread.
     */
    val activeHabits = MutableLiveData<List<ManageHabitViewEntity>>()

    val archivedHabits = MutableLiveData<List<ManageHabitViewEntity>>()

    val actionEvents = SingleLiveEvent<BottomSheet>()

    enum class ManageHabitAction {
        DELETE, ARCHIVE,UNARCHIVE, SHOW_OPTIONS
    }

    /**
     * Each call starts another collector that lives until the ViewModel is cleared, so calling it
     * twice posts every emission twice.
     */
    fun getActiveHabits() {
        viewModelScope.launch {
            habitsRepository.observeHabits().collect {

                activeHabits.postValue(it.map { habit -> habit.toManageHabitViewEntity() })
            }
        }
    }

    fun getArchivedHabits() {
        viewModelScope.launch {
            habitsRepository.observeArchivedHabits().collect {

                archivedHabits.postValue(it.map { habit -> habit.toManageHabitViewEntity() })
            }
        }
    }

    /**
     * habitName is read only for the delete message and the options bundle; archive and unarchive
     * ignore it.
     */
    fun handleAction(action: ManageHabitAction, habitId: String, habitName: String) {

        when (action) {
            ManageHabitAction.DELETE -> {

                // The action lambda sits in the sheet state and does nothing until the sheet
                // invokes it, so dismissing the sheet leaves the habit untouched.
                val msgState = ManageHabitsViewState(
                    title = stringsProvider.getString(R.string.kDeleteHabitTitle),
                    message = stringsProvider.getFormattedString(R.string.kDeleteHabitConfirmation,habitName),
                    actionLabel = stringsProvider.getString(R.string.kDeleteHabit),
                    action = {
                        viewModelScope.launch(Dispatchers.Default) {

                            // The habit is read before it is deleted so its reminders are still
                            // available to pass to the cancel call.
                            val habit = habitsRepository.getHabit(habitId)

                            scheduleHabitNotification.cancelReminders(habitId =  habitId, reminders = habit.reminders)

                            // Deletion comes after cancelling, so a failure in cancelReminders
                            // stops the coroutine before the habit is removed.
                            habitsRepository.deleteHabit(habitId)
                        }
                    }
                )

                actionEvents.postValue(BottomSheet.AlertBottomSheet(msgState))
            }
            ManageHabitAction.ARCHIVE -> {

                val msgState = ManageHabitsViewState(
                    title = stringsProvider.getString(R.string.kArchiveHabitConfirmationTitle),
                    message = stringsProvider.getString(R.string.kArchiveHabitConfirmationMessage),
                    actionLabel = stringsProvider.getString(R.string.kArchiveHabit),
                    action = {
                        viewModelScope.launch(Dispatchers.Default) {

                            // The copy changes only the archive flag, so the saved habit keeps its
                            // reminders, which the cancel call below then reads.
                            val habitToArchive = habitsRepository
                                .getHabit(habitId)
                                .copy(isArchived = true)

                            habitsRepository.saveHabit(habitToArchive)

                            // Cancelling follows the save, so if saveHabit throws, the habit stays
                            // active and its reminders stay scheduled.
                            scheduleHabitNotification.cancelReminders(habitId =  habitId, reminders = habitToArchive.reminders)
                        }
                    }
                )

                actionEvents.postValue(BottomSheet.AlertBottomSheet(msgState))
            }
            ManageHabitAction.SHOW_OPTIONS -> {
                actionEvents.postValue(BottomSheet.OptionsBottomSheet(HabitBundle(habitId, habitName)))
            }
            ManageHabitAction.UNARCHIVE -> {

                // Unlike delete and archive, this shows no confirmation and starts the update
                // immediately on Dispatchers.Default.
                viewModelScope.launch(Dispatchers.Default) {

                    val habitToUnarchive = habitsRepository
                        .getHabit(habitId)
                        .copy(isArchived = false)

                    habitsRepository.saveHabit(habitToUnarchive)
                }
            }
        }
    }

    /**
     * isActive is the negated archive flag, e.g. isArchived true gives false; both callbacks take
     * the id from their argument but capture this habit's name.
     */
    private fun ManageHabitDomainEntity.toManageHabitViewEntity(): ManageHabitViewEntity = ManageHabitViewEntity(
        id = id,
        title = name,
        subtitle = habitsLabelsProvider.formatRepetition(repetition),
        isActive = isArchived.not(),
        openOptions = {
           handleAction(ManageHabitAction.SHOW_OPTIONS,it,name)
        },
        unarchiveAction = {
           handleAction(ManageHabitAction.UNARCHIVE,it, name)
        }
    )
}
