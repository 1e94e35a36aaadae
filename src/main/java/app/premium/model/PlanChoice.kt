/*
 * A subscription view entity tagged as the yearly or the monthly plan.
 */
package app.premium.model

import app.premium.ui.SubscriptionDetailsViewEntity

sealed class PlanChoice {
    data class Yearly(val product: SubscriptionDetailsViewEntity) : PlanChoice()
    data class Monthly(val product: SubscriptionDetailsViewEntity) : PlanChoice()
}
