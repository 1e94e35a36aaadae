// Stand-in for RevenueCat's ReceivePurchaserInfoListener (com.revenuecat.purchases:purchases 4.x),
// whose billing client Maven Central does not serve.
package com.revenuecat.purchases.interfaces

import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.PurchasesError

interface ReceivePurchaserInfoListener {
    fun onReceived(purchaserInfo: PurchaserInfo)
    fun onError(error: PurchasesError)
}
