/*
 * Turns the user's subscription status into a screen event, taking into account how many reminders
 * the habit already has.
 */
package app.habit.create.ui

import app.premium.model.PurchaseStatus
import kotlinx.coroutines.flow.collect

internal suspend fun CreateHabitViewModel.openRemindersDialogOrPremiumScreenCoroutine(currentReminders: Int) {
    // Each emission of the status flow posts one event, so a flow that emits several times sends
    // several events.
    getUserSubscriptionStatus.retrieve().collect { status ->
        when (status) {
            is PurchaseStatus.Active -> {
                events.post(CreateHabitEvent.DismissEvent)
            }

            else -> {
                // A user without an active subscription who has at least one reminder gets
                // RetryEvent; with zero reminders they get DismissEvent, like active subscribers.
                if (currentReminders > 0) {
                    events.post(CreateHabitEvent.RetryEvent)
                } else {
                    events.post(CreateHabitEvent.DismissEvent)
                }
            }
        }
    }
}
