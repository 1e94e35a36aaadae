// Stand-in for Google Play Billing's SkuDetails (com.android.billingclient:billing), which Maven
// Central does not serve: a store product's texts and price.
package com.android.billingclient.api

/**
 * Billing's constructor takes one JSON string instead.
 */
class SkuDetails(
    val description: String,
    val price: String,
    val freeTrialPeriod: String,
    val subscriptionPeriod: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String
)
