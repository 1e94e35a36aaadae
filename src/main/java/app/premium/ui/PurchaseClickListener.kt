/*
 * Starts buying the held subscription details through the fragment when the view is tapped.
 */
package app.premium.ui

import android.view.View
import co.gallerel.home.premium.presentation.PremiumFragment

class PurchaseClickListener(val fragment: PremiumFragment, val details: SubscriptionDetailsViewEntity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        fragment.purchasePackage(details)
    }
}
