/*
 * Configures the RevenueCat SDK with a resource key, debug logs off, then enables Play Store
 * account sharing on the instance configure creates.
 */
package app.startup

import android.content.Context
import co.gallerel.tangerine.R
import com.revenuecat.purchases.Purchases

/**
 * Task responsible for configuring the RevenueCat SDK instance.
 */
class RevenueCatSetup : SdkInitializer {

    override fun initialize(context: Context) {
        Purchases.debugLogsEnabled = false
        val apiKey = context.getString(R.string.revenuecat_key)
        Purchases.configure(context, apiKey)
        Purchases.sharedInstance.allowSharingPlayStoreAccount = true
    }
}
