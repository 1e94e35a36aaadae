/*
 * Subscription status result: an error message, or purchaser info marked inactive or active.
 */
package app.premium.model

import com.revenuecat.purchases.PurchaserInfo

sealed class PurchaseStatus {
    data class Error(val error: String) : PurchaseStatus()
    data class Inactive(val purchaserInfo: PurchaserInfo) : PurchaseStatus()
    data class Active(val purchaserInfo: PurchaserInfo) : PurchaseStatus()
}
