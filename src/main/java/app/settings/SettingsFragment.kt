/*
 * Sets up the settings screen once its layout is inflated. Each row in fragment_settings gets an
 * icon, a label and a click handler, and then the version label is filled in. Most rows hand their
 * work to a SettingsClickListener that carries an action code and this fragment, which that
 * listener needs to reach the context, activity and fragment manager. The contact row shares the
 * single InstabugClickListener, and the invite row builds its own share intent. The notifications
 * row is set up only on Android 8 and later and is hidden otherwise. No state is kept in fields;
 * all wiring happens in onViewCreated.
 */
package app.settings

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import co.gallerel.home.R
import co.gallerel.home.settings.SettingsItemView

class SettingsFragment : Fragment(R.layout.fragment_settings) {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Every row is looked up by id for each call. Each listed id must exist in the layout as a
     * SettingsItemView, or the first call on it throws and setup stops partway through.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Premium
        view.findViewById<SettingsItemView>(R.id.premiumView).setIcon(
            R.drawable.ic_premium)
        view.findViewById<SettingsItemView>(R.id.premiumView).setLabel(
            R.string.kSettingsItemUpgradeToPremium)
        // Passing this lets the listener cast its owner back to SettingsFragment, and the listener
        // keeps that reference for as long as the view holds the listener.
        view.findViewById<SettingsItemView>(R.id.premiumView).setOnClickListener(
            SettingsClickListener(
                SettingsClickListener.PREMIUM,
                this
            )
        )
        view.findViewById<SettingsItemView>(R.id.restorePremiumView).setIcon(
            R.drawable.ic_restore_purchases)
        view.findViewById<SettingsItemView>(R.id.restorePremiumView).setLabel(
            R.string.kSettingsItemRestorePurchases)
        // Restore starts an asynchronous RevenueCat call. Its result later reaches
        // RestorePurchasesListener, which again uses this fragment's view and context.
        view.findViewById<SettingsItemView>(R.id.restorePremiumView).setOnClickListener(
            SettingsClickListener(
                SettingsClickListener.RESTORE_PREMIUM,
                this
            )
        )

        // Manage Habits
        view.findViewById<SettingsItemView>(R.id.settingsHabitsView).setIcon(
            R.drawable.ic_manage_habits)
        view.findViewById<SettingsItemView>(R.id.settingsHabitsView).setLabel(
            R.string.kSettingsItemManageHabits)
        view.findViewById<SettingsItemView>(R.id.settingsHabitsView).setOnClickListener(
            SettingsClickListener(
                SettingsClickListener.MANAGE_HABITS,
                this
            )
        )

        // Notification settings (Android 8+)
        //If below 26 we hide the whole UI for push notifications
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The NOTIFICATIONS action is attached only here, which keeps the listener's API 26
            // settings intent off older devices.
            view.findViewById<SettingsItemView>(R.id.notificationsView).setIcon(
                R.drawable.ic_notifications)
            view.findViewById<SettingsItemView>(R.id.notificationsView).setLabel(
                R.string.kSettingsItemNotifications)
            view.findViewById<SettingsItemView>(R.id.notificationsView).setOnClickListener(
                SettingsClickListener(
                    SettingsClickListener.NOTIFICATIONS,
                    this
                )
            )
        } else {
            // Inside onViewCreated, requireView() returns the same view that was passed in. GONE
            // also removes the row's space from the layout.
            requireView().findViewById<View>(R.id.notificationsView).visibility = View.GONE
        }

        // Invite Friends
        view.findViewById<SettingsItemView>(R.id.settingsInviteView).setIcon(
            R.drawable.ic_invite_friends)
        view.findViewById<SettingsItemView>(R.id.settingsInviteView).setLabel(
            R.string.kSettingsItemInviteFriends)
        // The share text is built once, when the view is created, with the URL filling
        // kShareText's format argument.
        val message = """${getString(R.string.kShareText, "https://habits.example")}"""
        view.findViewById<SettingsItemView>(R.id.settingsInviteView).setOnClickListener(
            View.OnClickListener {
                // An implicit ACTION_SEND with text/plain lets the system offer any app that
                // accepts shared text; it is started directly, not through a chooser.
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT, message)
                sendIntent.type = "text/plain"
                startActivity(sendIntent)
            }
        )

        // Rate us
        view.findViewById<SettingsItemView>(R.id.settingsRateView).setIcon(
            R.drawable.ic_rate_us)
        view.findViewById<SettingsItemView>(R.id.settingsRateView).setLabel(
            R.string.kSettingsItemRateUs)
        view.findViewById<SettingsItemView>(R.id.settingsRateView).setOnClickListener(
            SettingsClickListener(
                SettingsClickListener.RATE_US,
                this
            )
        )

        // Twitter
        view.findViewById<SettingsItemView>(R.id.settingsTwitterView).setIcon(
            R.drawable.ic_twitter)
        view.findViewById<SettingsItemView>(R.id.settingsTwitterView).setLabel(
            R.string.kSettingsItemTwitter)
        view.findViewById<SettingsItemView>(R.id.settingsTwitterView).setOnClickListener(
            SettingsClickListener(
                SettingsClickListener.TWITTER,
                this
            )
        )

        // Instagram
        view.findViewById<SettingsItemView>(R.id.settingsInstagramView).setIcon(
            R.drawable.ic_instagram)
        view.findViewById<SettingsItemView>(R.id.settingsInstagramView).setLabel(
            R.string.kSettingsItemInstagram)
        view.findViewById<SettingsItemView>(R.id.settingsInstagramView).setOnClickListener(
            SettingsClickListener(
                SettingsClickListener.INSTAGRAM,
                this
            )
        )

        // Contact
        view.findViewById<SettingsItemView>(R.id.settingsContactView).setIcon(
            R.drawable.ic_contact_us)
        view.findViewById<SettingsItemView>(R.id.settingsContactView).setLabel(
            R.string.kSettingsItemContact)
        // One listener instance is shared by every view that uses it, which works because it holds
        // no state.
        view.findViewById<SettingsItemView>(R.id.settingsContactView).setOnClickListener(
            InstabugClickListener.instance
        )

        // Help
        view.findViewById<SettingsItemView>(R.id.helpView).setIcon(
            R.drawable.ic_quick_tips)
        view.findViewById<SettingsItemView>(R.id.helpView).setLabel(
            R.string.kQuickTips)
        // The help row opens the quick tips sheet through the QUICK_TIPS action.
        view.findViewById<SettingsItemView>(R.id.helpView).setOnClickListener(
            SettingsClickListener(
                SettingsClickListener.QUICK_TIPS,
                this
            )
        )

        view.findViewById<SettingsItemView>(R.id.settingsPrivacyPolicy).setIcon(
            R.drawable.ic_privacy_policy
        )
        view.findViewById<SettingsItemView>(R.id.settingsPrivacyPolicy).setLabel(
            R.string.kPrivacyPolicy
        )
        view.findViewById<SettingsItemView>(R.id.settingsPrivacyPolicy).setOnClickListener(
            SettingsClickListener(
                SettingsClickListener.PRIVACY_POLICY,
                this
            )
        )

        view.findViewById<SettingsItemView>(R.id.settingsTermsOfUse).setIcon(
            R.drawable.ic_terms
        )
        view.findViewById<SettingsItemView>(R.id.settingsTermsOfUse).setLabel(
            R.string.kTermsOfUse
        )
        view.findViewById<SettingsItemView>(R.id.settingsTermsOfUse).setOnClickListener(
            SettingsClickListener(
                SettingsClickListener.TERMS_OF_USE,
                this
            )
        )

        // This looks up the app's own package. If getPackageInfo throws NameNotFoundException, the
        // version label is hidden instead of filled.
        try {
            val pInfo: PackageInfo =
                requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
            val versionName = pInfo.versionName
            val versionLabel: TextView = view.findViewById(R.id.versionLabel)
            versionLabel.text = getString(R.string.kVersion, versionName)
        } catch (e: PackageManager.NameNotFoundException) {
            val versionLabel: TextView = view.findViewById(R.id.versionLabel)
            versionLabel.visibility = View.GONE
        }
    }
}
