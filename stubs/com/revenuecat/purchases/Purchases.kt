// Stand-in for RevenueCat's Purchases (com.revenuecat.purchases:purchases 4.x), whose billing
// client Maven Central does not serve. No store is reachable, so it answers unpaid: the purchaser
// has no active entitlement and no management URL, there is no current offering, and a purchase or
// a restore ends in its error callback. Only a test's own call to setPaidForTest or
// setPackagesForTest changes the answers; configure starts unpaid again.
package com.revenuecat.purchases

import android.content.Context
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener
import java.util.Date
import java.util.concurrent.TimeUnit

class Purchases private constructor() {

    var allowSharingPlayStoreAccount = false

    internal var purchaserInfo = PurchaserInfo(EntitlementInfos(emptyMap()), null)

    internal var offerings = Offerings(null)

    fun restorePurchases(listener: ReceivePurchaserInfoListener) {
        listener.onError(storeUnavailable)
    }

    companion object {
        internal val storeUnavailable = PurchasesError("The store is not available.")

        @JvmStatic
        var debugLogsEnabled = false

        @JvmStatic
        lateinit var sharedInstance: Purchases
            private set

        /**
         * Ignores context and apiKey, which the library needs to reach the store; each call
         * replaces sharedInstance and its test answers.
         */
        @JvmStatic
        fun configure(context: Context, apiKey: String): Purchases =
            Purchases().also { sharedInstance = it }

        /**
         * For tests only. Paid: the purchaser holds an active "Premium" entitlement bought now
         * that ends in 365 days. Unpaid: no entitlement.
         */
        fun setPaidForTest(paid: Boolean) {
            val now = Date()
            val entitlements = if (paid) {
                val end = Date(now.time + TimeUnit.DAYS.toMillis(365))
                mapOf("Premium" to EntitlementInfo(now, end))
            } else {
                emptyMap()
            }
            sharedInstance.purchaserInfo = PurchaserInfo(EntitlementInfos(entitlements), null)
        }

        /** For tests only: the current offering holds these packages. */
        fun setPackagesForTest(packages: List<Package>) {
            sharedInstance.offerings = Offerings(Offering(packages))
        }
    }
}
