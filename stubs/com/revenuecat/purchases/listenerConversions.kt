// Stand-in for RevenueCat's callback helpers (com.revenuecat.purchases:purchases 4.x), whose billing
// client Maven Central does not serve. Each answers at once with what Purchases holds.
package com.revenuecat.purchases

import android.app.Activity
import com.android.billingclient.api.Purchase

fun Purchases.getOfferingsWith(
    onError: (error: PurchasesError) -> Unit,
    onSuccess: (offerings: Offerings) -> Unit
) {
    onSuccess(offerings)
}

fun Purchases.getPurchaserInfoWith(
    onError: (error: PurchasesError) -> Unit,
    onSuccess: (purchaserInfo: PurchaserInfo) -> Unit
) {
    onSuccess(purchaserInfo)
}

fun Purchases.purchasePackageWith(
    activity: Activity,
    packageToPurchase: Package,
    onError: (error: PurchasesError, userCancelled: Boolean) -> Unit,
    onSuccess: (purchase: Purchase, purchaserInfo: PurchaserInfo) -> Unit
) {
    // Opens no purchase flow, so userCancelled is always false.
    onError(Purchases.storeUnavailable, false)
}
