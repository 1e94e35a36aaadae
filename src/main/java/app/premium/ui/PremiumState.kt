/*
 * The premium screen's three states: plan choices to offer, an active subscription, or an error.
 */
package app.premium.ui

import app.premium.model.PlanChoice

sealed class PremiumState {
    data class Subscriptions(val products: List<PlanChoice>) : PremiumState()

    data class Subscribed(val data: SubscriptionData) : PremiumState()

    data class Error(val data: ErrorState) : PremiumState()
}
