package app.premium.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.StringProvider
import app.cache.model.DateHelper
import app.premium.model.GetPremiumSubscriptions
import co.gallerel.home.premium.domain.GetUserSubscriptionStatus
import com.revenuecat.purchases.PurchaserInfo

class PremiumViewModel(
    private val getUserSubscriptionStatus: GetUserSubscriptionStatus,
    private val getPremiumSubscriptions: GetPremiumSubscriptions,
    private val stringsProvider: StringProvider,
    private val dateTimeProvider: DateHelper
) : ViewModel() {

    /**
     * Observers receive PremiumState values; it holds nothing until one is posted.
     */
    val state: MutableLiveData<PremiumState> = MutableLiveData()

    private fun PurchaserInfo.toSubscriptionData(): SubscriptionData {
        // Without a "Premium" entitlement all dates are empty and the link is null. A missing
        // expiration date is formatted from 0 millis, and renew and ending dates both come from
        // the expiration date.
        return this.entitlements["Premium"]?.let {
            SubscriptionData(
                dateTimeProvider.formatMillis(it.originalPurchaseDate.time),
                dateTimeProvider.formatMillis(it.expirationDate?.time ?: 0),
                dateTimeProvider.formatMillis(it.expirationDate?.time ?: 0),
                this.managementURL
            )
        } ?: SubscriptionData("", "", "", null)

    }

}
