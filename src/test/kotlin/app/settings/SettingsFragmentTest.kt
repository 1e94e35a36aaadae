/*
 * Drives the settings screen inside a fully set-up home activity. Each test switches the bottom
 * navigation to settings, clicks one row, and checks the screen it started, the sheet it opened or
 * the message it showed.
 */
package app.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.quicktips.QuickTipsSheet
import co.gallerel.home.R
import co.gallerel.home.main.presentation.HomeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    /**
     * Created, started and resumed once for each test, because JUnit makes a new instance for
     * every test.
     */
    private val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    /**
     * The fragment switch and the click's effects are both posted to the main looper, so the
     * looper is drained after each of them before the test looks further.
     */
    private fun tap(row: Int) {
        activity.findViewById<BottomNavigationView>(R.id.homeBottomNavigationView).selectedItemId = R.id.settingsScreen
        shadowOf(Looper.getMainLooper()).idle()
        // first throws NoSuchElementException if no settings fragment has been added.
        val settings = activity.supportFragmentManager.fragments.first { it is SettingsFragment }
        settings.requireView().findViewById<View>(row).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun manageHabitsOpensManageHabitsScreen() {
        tap(R.id.settingsHabitsView)
        assertEquals(
            "co.gallerel.home.manage_habits.presentation.ManageHabitsActivity",
            shadowOf(activity).nextStartedActivity.component?.className
        )
    }

    @Test
    fun versionLineShowsTheManifestsVersionName() {
        // Tapping the habits row only makes sure the settings screen is showing; the check itself
        // is on the version label.
        tap(R.id.settingsHabitsView)
        val versionName = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        // The label must be the version format string filled in with the package's versionName.
        assertEquals(activity.getString(R.string.kVersion, versionName), activity.findViewById<TextView>(R.id.versionLabel).text.toString())
        assertEquals("1.0", versionName)
    }

    @Test
    fun inviteFriendsSharesTheAppText() {
        tap(R.id.settingsInviteView)
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(activity.getString(R.string.kShareText, "https://habits.example"), share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun quickTipsOpenAndNextMovesToSecondTip() {
        tap(R.id.helpView)
        // The cast fails if a different fragment holds that tag.
        val sheet = activity.supportFragmentManager.findFragmentByTag("quick-tips-sheet") as QuickTipsSheet
        sheet.requireView().findViewById<TextView>(R.id.quickTipsButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // One click on the sheet's button moves the pager from the first tip, index 0, to index 1.
        assertEquals(1, sheet.requireView().findViewById<ViewPager2>(R.id.quickTipsPager).currentItem)
    }

    @Test
    fun restorePurchasesOfUnpaidUserShowsError() {
        tap(R.id.restorePremiumView)
        val message = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(activity.getString(R.string.kRestorePurchasesError), message.text.toString())
    }
}
