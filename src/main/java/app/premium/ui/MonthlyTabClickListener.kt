/*
 * Switches the premium screen to the monthly plan on tap: the monthly card gets premium colors,
 * the yearly card secondary ones, and the subscribe button shows the subscribe-now text. Each view
 * is looked up again through requireView, which throws if the fragment has no view.
 */
package app.premium.ui

import android.view.View
import android.widget.Button
import co.gallerel.home.R
import co.gallerel.home.premium.presentation.PremiumFragment
import co.gallerel.home.premium.presentation.PremiumSubscriptionCardView

class MonthlyTabClickListener(val fragment: PremiumFragment, val details: SubscriptionDetailsViewEntity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        fragment.requireView()
            .findViewById<PremiumSubscriptionCardView>(R.id.monthlySubscriptionCardView)
            .applyPremiumColors()
        fragment.requireView()
            .findViewById<PremiumSubscriptionCardView>(R.id.yearlySubscriptionCardView)
            .applySecondaryColors()
        fragment.requireView()
            .findViewById<Button>(R.id.subscribeButton).text =
            fragment.getString(R.string.kSubscribeNow)
        // Replaces any earlier listener, such as the yearly tab's, so the button's next tap buys
        // these monthly details.
        fragment.requireView().findViewById<Button>(R.id.subscribeButton).setOnClickListener {
            fragment.purchasePackage(details)
        }
    }
}
