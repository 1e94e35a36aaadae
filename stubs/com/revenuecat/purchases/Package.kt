// Stand-in for RevenueCat's Package and PackageType (com.revenuecat.purchases:purchases 4.x), whose
// billing client Maven Central does not serve: a plan on sale and its period.
package com.revenuecat.purchases

import com.android.billingclient.api.SkuDetails

/**
 * Lacks RevenueCat's identifier and offering fields.
 */
class Package(
    val packageType: PackageType,
    val product: SkuDetails
)

enum class PackageType {
    UNKNOWN,
    CUSTOM,
    LIFETIME,
    ANNUAL,
    SIX_MONTH,
    THREE_MONTH,
    TWO_MONTH,
    MONTHLY,
    WEEKLY
}
