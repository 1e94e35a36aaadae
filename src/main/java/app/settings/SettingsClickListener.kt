/*
 * Maps each settings row to its action through one integer code given at construction, so a single
 * listener class serves many rows. On click, the code picks a branch that casts the owner to
 * SettingsFragment. The branch then uses it to show a sheet, open a URL, start an in-app activity,
 * begin a purchase restore, or open another app's page. A code that matches no constant does
 * nothing. An owner that is not a SettingsFragment, null included, makes every matched branch
 * throw.
 */
package app.settings

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import co.gallerel.home.R
import com.revenuecat.purchases.Purchases
import app.quicktips.QuickTipsSheet
import co.gallerel.base.AppHelpers

class SettingsClickListener(
    private val action: Int,
    private val owner: Any?): View.OnClickListener {
    /**
     * Only the Twitter and Instagram branches have a fallback. In the other branches, any
     * exception from startActivity reaches the caller.
     */
    override fun onClick(view: View) {
        when (action) {
            // Quick Tips
            QUICK_TIPS -> QuickTipsSheet().show(
                (owner as SettingsFragment).parentFragmentManager, "quick-tips-sheet"
            )
            // Because owner is a private val, the first cast in a branch smart-casts it, so later
            // uses of owner in the same branch need no second cast.
            PRIVACY_POLICY -> AppHelpers.openUrl(
                (owner as SettingsFragment).requireActivity(),
                "https://habits.example/privacy-policy/",
                AppHelpers.themeColorRes(owner.requireContext(), R.attr.tangerineColorPrimary)
            )
            TERMS_OF_USE -> AppHelpers.openUrl(
                (owner as SettingsFragment).requireActivity(),
                "https://habits.example/terms-of-use/",
                AppHelpers.themeColorRes(owner.requireContext(), R.attr.tangerineColorPrimary)
            )
            // This launches the same premium activity, by class name, that
            // RestorePurchasesListener opens after a successful restore.
            PREMIUM -> (owner as SettingsFragment).requireContext().startActivity(
                Intent()
                    .setClassName(
                        owner.requireContext().packageName,
                        "co.gallerel.home.premium.presentation.PremiumActivity"
                    )
            )
            // Restore purchases
            RESTORE_PREMIUM -> {
                // Get restored purchaser info
                Purchases.sharedInstance.restorePurchases(RestorePurchasesListener(owner as SettingsFragment))
            }
            // Manage Habits
            MANAGE_HABITS -> (owner as SettingsFragment).requireContext().startActivity(
                Intent()
                    .setClassName(
                        owner.requireContext().packageName,
                        "co.gallerel.home.manage_habits.presentation.ManageHabitsActivity"
                    )
            )
            // Notification settings (Android 8+)
            NOTIFICATIONS -> {
                // ACTION_CHANNEL_NOTIFICATION_SETTINGS exists only from API 26. SettingsFragment
                // attaches this action only on those versions, so older devices never reach this
                // branch.
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                // The package name and channel id are fixed strings. They must match the installed
                // package and a channel it has created for the system page to show that channel.
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, "co.gallerel.tangerine")
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, "tangerine-habit-reminder")
                (owner as SettingsFragment).startActivity(intent)
            }
            // Rate us
            RATE_US -> {
                // Open the app's page in the Google Play Store
                (owner as SettingsFragment).startActivity(
                    Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=co.gallerel.tangerine")).setPackage("com.android.vending")
                )
            }
            // Twitter
            TWITTER -> {
                // getPackageInfo throws NameNotFoundException when the Twitter app is not
                // installed. That exception is what selects the web profile instead of the app
                // deep link.
                val intent: Intent = try {
                    (owner as SettingsFragment).requireActivity().packageManager.getPackageInfo("com.twitter.android", 0)
                    Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=examplehabits"))
                } catch (e: Exception) {
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/examplehabits"))
                }
                (owner as SettingsFragment).startActivity(intent)
            }
            // Instagram
            INSTAGRAM -> {
                try {
                    val instagram = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://instagram.com/_u/example_habits")
                    )
                    // Limiting the intent to the Instagram package makes startActivity throw
                    // ActivityNotFoundException when that app is absent, which sends control to
                    // the web fallback.
                    instagram.setPackage("com.instagram.android")
                    (owner as SettingsFragment).startActivity(instagram)
                } catch (e: Exception) {
                    // No Instagram app? Open on the web
                    (owner as SettingsFragment).startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/example_habits")
                        )
                    )
                }
            }
        }
    }

    /**
     * These are the action codes that SettingsFragment passes in. They must stay distinct, because
     * `when` runs only the first branch that matches.
     */
    companion object {
        const val QUICK_TIPS = 0
        const val PRIVACY_POLICY = 1
        const val TERMS_OF_USE = 2
        const val PREMIUM = 3
        const val RESTORE_PREMIUM = 4
        const val MANAGE_HABITS = 5
        const val NOTIFICATIONS = 6
        const val RATE_US = 7
        const val TWITTER = 8
        const val INSTAGRAM = 9
    }
}
