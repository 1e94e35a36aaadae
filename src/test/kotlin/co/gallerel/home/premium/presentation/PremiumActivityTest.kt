/*
 * Tests the premium screen in its unpaid and paid states under Robolectric. Each test first sets
 * the Purchases test state. Then open() starts PremiumActivity with the feature to show and runs
 * the main looper's pending tasks, so the views read afterwards are filled. The unpaid test walks
 * through plan choice and a failed purchase. The paid test checks that the subscribed view
 * replaces the purchase controls.
 */
package co.gallerel.home.premium.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import co.gallerel.home.R
import com.android.billingclient.api.SkuDetails
import com.google.android.material.card.MaterialCardView
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.Purchases
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PremiumActivityTest {

    /**
     * The extra is the feature's page index as a string: "2" opens the pager at item 2.
     */
    private fun open(feature: String) = Robolectric.buildActivity(
        PremiumActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), PremiumActivity::class.java)
            .putExtra("extra-string", feature)
    ).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Each plan has an empty description, a one-week trial and a monthly period in ISO 8601. The
     * price is given both as shown text and in micros, millionths of a currency unit, so
     * 24_000_000 is 24.00.
     */
    private fun plan(type: PackageType, price: String, micros: Long) =
        Package(type, SkuDetails("", price, "P1W", "P1M", micros, "USD"))

    private fun PremiumSubscriptionCardView.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun unpaidUserPicksAPlanAndAFailedPurchaseOffersRetry() {
        Purchases.setPackagesForTest(
            listOf(plan(PackageType.MONTHLY, "$4.99", 4_990_000), plan(PackageType.ANNUAL, "$24.00", 24_000_000))
        )
        val activity = open("2")
        val monthly = activity.findViewById<PremiumSubscriptionCardView>(R.id.monthlySubscriptionCardView)
        val yearly = activity.findViewById<PremiumSubscriptionCardView>(R.id.yearlySubscriptionCardView)
        val button = activity.findViewById<Button>(R.id.subscribeButton)

        assertEquals(2, activity.findViewById<ViewPager2>(R.id.premiumFeaturesPager).currentItem)
        assertEquals("$4.99 / month", monthly.text(R.id.subscriptionTitleView))
        // The monthly equivalent matches 24.00 / 12 = 2.00.
        assertEquals("$24.00 / year ($2.00 / month)", yearly.text(R.id.subscriptionTitleView))
        // The yearly card starts highlighted and the button offers the trial. Picking monthly
        // moves the highlight and changes the button text.
        val chosen = ContextCompat.getColor(activity, R.color.melrose)
        assertEquals(chosen, yearly.findViewById<MaterialCardView>(R.id.subscriptionCardView).cardBackgroundColor.defaultColor)
        assertEquals("Start free trial", button.text.toString())

        monthly.performClick()
        assertEquals(chosen, monthly.findViewById<MaterialCardView>(R.id.subscriptionCardView).cardBackgroundColor.defaultColor)
        assertEquals("Subscribe now", button.text.toString())

        button.performClick()
        // Runs what the purchase posted to the main looper before the error state is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.premiumErrorContainer).visibility)
        assertEquals(View.GONE, monthly.visibility)
        assertEquals("Try again", button.text.toString())
    }

    @Test
    fun paidUserSeesTheSubscription() {
        Purchases.setPaidForTest(true)
        val activity = open("0")

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.premiumSubscribedContainer).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.subscribeButton).visibility)
        assertTrue(activity.findViewById<TextView>(R.id.subscriptionInfo).text.startsWith("You are a Premium member since"))
    }
}
