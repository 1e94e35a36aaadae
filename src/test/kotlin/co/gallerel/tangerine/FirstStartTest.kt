/*
 * Follows a fresh install's first start. The splash hands off to onboarding, and skipping jumps to
 * page index 3, where the finish button shows. Finishing opens home and stores the skip_onboarding
 * flag, and a second splash launch then goes straight to home. Both launches share the
 * application's preferences within the test, so the second launch depends on the flag the first
 * one stored.
 */
package co.gallerel.tangerine

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import co.gallerel.onboarding.presentation.OnBoardingActivity
import co.gallerel.base.AppHelpers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirstStartTest {

    /**
     * Returns the intent the splash started during setup, or null if it started none.
     */
    private fun startApp(): Intent {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun freshInstallGoesThroughOnboardingThenStartsAtHome() {
        val toOnboarding = startApp()
        assertEquals(OnBoardingActivity::class.java.name, toOnboarding.component?.className)

        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, toOnboarding).setup().get()
        onboarding.findViewById<Button>(R.id.skipButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, onboarding.findViewById<ViewPager2>(R.id.pager).currentItem)
        val finish = onboarding.findViewById<Button>(R.id.finishButton)
        assertEquals(View.VISIBLE, finish.visibility)

        finish.performClick()
        val home = "co.gallerel.home.main.presentation.HomeActivity"
        assertEquals(home, shadowOf(onboarding).nextStartedActivity.component?.className)
        assertTrue(onboarding.isFinishing)
        // The default is false, so a missing key fails the check.
        assertTrue(AppHelpers.appDependencies(onboarding).preferences.getBoolean("skip_onboarding", false))

        assertEquals(home, startApp().component?.className)
    }
}
