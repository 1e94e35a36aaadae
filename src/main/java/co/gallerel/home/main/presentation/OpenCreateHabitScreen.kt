/*
 * Decides whether creating a habit opens the creation screen or the premium screen.
 */
package co.gallerel.home.main.presentation

import app.habit.repository.HabitsRepository
import app.premium.model.PurchaseStatus
import co.gallerel.home.premium.domain.GetUserSubscriptionStatus
import javax.inject.Inject
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.zip

class OpenCreateHabitScreen @Inject internal constructor(
	private val getUserSubscriptionStatus: GetUserSubscriptionStatus,
	private val habitsRepository: HabitsRepository
) {
	/**
	 * zip pairs the first subscription status with the single habit count, so the flow emits at
	 * most once. Without an active subscription, 4 habits gives CREATE_HABIT_SCREEN and 5 gives
	 * PREMIUM_SCREEN.
	 */
	suspend fun navigationDestination() = getUserSubscriptionStatus().zip(
		flowOf(habitsRepository.getHabitCount())
	) { subs, count ->
		if (
			subs is PurchaseStatus.Active
		) {
			CreateHabitDestination.CREATE_HABIT_SCREEN
		} else {
			if (count < 5)
				CreateHabitDestination.CREATE_HABIT_SCREEN
			else
				CreateHabitDestination.PREMIUM_SCREEN
		}
	}

}
