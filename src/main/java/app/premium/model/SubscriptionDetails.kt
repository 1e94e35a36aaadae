/*
 * Fields read from one store package, with its resolved subscription type, micros price and
 * currency, and the package itself.
 */
package app.premium.model

import android.icu.util.Currency
import co.gallerel.home.premium.domain.SubscriptionType
import com.revenuecat.purchases.Package

data class SubscriptionDetails(
    val subscriptionType: SubscriptionType,
    val description: String,
    val price: String,
    val freeTrialPeriod: String,
    val subscriptionPeriod: String,
    val priceMicros: Long,
    val currencyAmount: Currency,
    val subscriptionPackage: Package
)
