/*
 * Handles the result of a RevenueCat purchase restore that starts from the settings screen. On
 * failure it shows a long Snackbar on the fragment's settings ScrollView, raised above the bottom
 * with white text, and then logs the error. On success it opens the premium screen.
 */
package app.settings

import android.content.Intent
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import co.gallerel.home.R
import com.google.android.material.snackbar.Snackbar
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener
import co.gallerel.base.AppHelpers
import timber.log.Timber

class RestorePurchasesListener(private val fragment: SettingsFragment): ReceivePurchaserInfoListener {
    /**
     * RevenueCat calls back later, so requireView and requireContext throw IllegalStateException
     * if the fragment's view or host is gone by then.
     */
    override fun onError(error: PurchasesError) {
        // Display error Snackbar
        val snackbar = Snackbar.make(
            fragment.requireView().findViewById<ScrollView>(R.id.settingsContainer),
            fragment.getString(R.string.kRestorePurchasesError),
            Snackbar.LENGTH_LONG
        )
        // Set custom margins
        val params = (snackbar.view as FrameLayout).getChildAt(0).layoutParams as FrameLayout.LayoutParams
        // Only the bottom margin changes, to 78 dp in this device's pixels; the other three
        // margins are copied back unchanged. The edited params take effect only when assigned back
        // on the next statement.
        params.setMargins(
            params.leftMargin,
            params.topMargin,
            params.rightMargin,
            AppHelpers.dpToPx(
                snackbar.context,
                78)
        )
        (snackbar.view as FrameLayout).getChildAt(0).layoutParams = params
        snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.white))
        snackbar.show()
        Timber.e(IllegalAccessError(), error.message)
    }

    /**
     * The activity is started by fully qualified class name inside this app's own package, so this
     * code needs no compile-time reference to that class.
     */
    override fun onReceived(purchaserInfo: PurchaserInfo) {
        // Open the premium screen
        fragment.requireContext().startActivity(
            Intent()
                .setClassName(
                    fragment.requireContext().packageName,
                    "co.gallerel.home.premium.presentation.PremiumActivity"
                )
        )
    }
}
