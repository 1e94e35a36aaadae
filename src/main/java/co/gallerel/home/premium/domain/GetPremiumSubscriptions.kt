/*
 * Fetches the available subscription packages and exposes the answer as a flow. Each collection
 * asks the purchases SDK again, emits one result and then closes.
 */
package co.gallerel.home.premium.domain

import app.premium.model.PackagesResult
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.sendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import timber.log.Timber

class GetPremiumSubscriptions {
  operator fun invoke() = offerings()

  fun offerings(): Flow<PackagesResult> {
    return callbackFlow {
      Purchases.sharedInstance.getOfferingsWith(
        onError = {
          Timber.e(it.message, it.underlyingErrorMessage ?: "")
          sendBlocking(PackagesResult.Error(it.message))
          close()
        },
        onSuccess = {
          val availablePackages = it.current?.availablePackages
          if (availablePackages != null) {
            sendBlocking(PackagesResult.Packages(availablePackages))
          } else {
            // A missing current offering is reported as an error rather than as an empty package
            // list.
            sendBlocking(PackagesResult.Error("Current offering unavailable"))
          }
          close()
        },
      )
      // Keeps the flow open until one of the callbacks calls close().
      awaitClose()
    }
  }
}
