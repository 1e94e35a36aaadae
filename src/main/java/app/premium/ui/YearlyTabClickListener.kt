/*
 * Switches the premium screen to the yearly plan on tap: the yearly card gets premium colors, the
 * monthly card secondary ones, and the subscribe button shows the free-trial text. Each view is
 * looked up again through requireView, which throws if the fragment has no view.
 */
package app.premium.ui

import android.view.View
import android.widget.Button
import co.gallerel.home.R
import co.gallerel.home.premium.presentation.PremiumFragment
import co.gallerel.home.premium.presentation.PremiumSubscriptionCardView

class YearlyTabClickListener(val fragment: PremiumFragment, val details: SubscriptionDetailsViewEntity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        fragment.requireView()
            .findViewById<PremiumSubscriptionCardView>(R.id.monthlySubscriptionCardView)
            .applySecondaryColors()
        fragment.requireView()
            .findViewById<PremiumSubscriptionCardView>(R.id.yearlySubscriptionCardView)
            .applyPremiumColors()
        fragment.requireView()
            .findViewById<Button>(R.id.subscribeButton).text =
            fragment.getString(R.string.kStartFreeTrial)
        // Replaces any earlier listener, such as the monthly tab's, so the button's next tap buys
        // these yearly details.
        fragment.requireView().findViewById<Button>(R.id.subscribeButton).setOnClickListener {
            fragment.purchasePackage(details)
        }
    }
}
