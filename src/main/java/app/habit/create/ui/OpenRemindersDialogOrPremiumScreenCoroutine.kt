package app.habit.create.ui

import app.premium.model.PurchaseStatus
import kotlinx.coroutines.flow.collect

internal suspend fun CreateHabitViewModel.openRemindersDialogOrPremiumScreenCoroutine(currentReminders: Int) {
    // Posts an event for every emitted status, not only the first, and suspends until the flow
    // completes.
    getUserSubscriptionStatus.retrieve().collect { status ->
        when (status) {
            is PurchaseStatus.Active -> {
                events.postValue(CreateHabitEvent.DismissEvent)
            }

            else -> {
                if (currentReminders > 0) {
                    events.postValue(CreateHabitEvent.RetryEvent)
                } else {
                    events.postValue(CreateHabitEvent.DismissEvent)
                }
            }
        }
    }
}
