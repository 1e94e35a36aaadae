/*
 * Asks the purchases SDK for the user's purchaser info and emits one status per collection before
 * closing. Any active entitlement counts as an active subscription, and failures become an error
 * carrying the SDK message.
 */
package co.gallerel.home.premium.domain

import app.premium.model.PurchaseStatus
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getPurchaserInfoWith
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.sendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import timber.log.Timber

class GetUserSubscriptionStatus {
   operator fun invoke() = retrieve()

   fun retrieve(): Flow<PurchaseStatus> {
     return callbackFlow {
       Purchases.sharedInstance.getPurchaserInfoWith(
         onError = {
           Timber.e(it.message, it.underlyingErrorMessage ?: "")
           sendBlocking(PurchaseStatus.Error(it.message))
           close()
         },
         onSuccess = {
           if (it.entitlements.active.isNotEmpty()) {
             sendBlocking(PurchaseStatus.Active(it))
           } else {
             // No active entitlements means inactive, and the purchaser info is still passed
             // along.
             sendBlocking(PurchaseStatus.Inactive(it))
           }
           close()
         }
       )
       // Suspends until a callback calls close().
       awaitClose()
     }.buffer()
   }
  }
