// Stand-in for RevenueCat's PurchaserInfo, EntitlementInfos and EntitlementInfo
// (com.revenuecat.purchases:purchases 4.x), whose billing client Maven Central does not serve: what
// the user has paid for.
package com.revenuecat.purchases

import android.net.Uri
import java.util.Date

class PurchaserInfo(
    val entitlements: EntitlementInfos,
    val managementURL: Uri?
)

class EntitlementInfos(val active: Map<String, EntitlementInfo>) {
    /**
     * Reads active entitlements only; the library's get also returns expired ones.
     */
    operator fun get(s: String): EntitlementInfo? = active[s]
}

class EntitlementInfo(
    val originalPurchaseDate: Date,
    val expirationDate: Date?
)
