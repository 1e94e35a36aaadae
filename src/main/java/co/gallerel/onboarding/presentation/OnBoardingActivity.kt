/*
 * Runs the four-page first-launch walkthrough, where a ViewPager2 shows one OnBoardingPageFragment
 * per entry of pageEntities and an ink indicator follows the pager. A skip button jumps straight
 * to the last page, and a page-change callback swaps skip for finish depending on whether the last
 * page is showing. Pressing finish stores a done flag in shared preferences, logs an analytics
 * event, opens the home screen and closes this activity. Its dependencies come from a Dagger
 * component, and they must be injected before any of the listeners that use them can fire.
 */
package co.gallerel.onboarding.presentation

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.analytics.AnalyticsEvent
import app.analytics.EventListener
import app.onboarding.view.OnBoardingPageViewEntity
import co.gallerel.design.widgets.InkPageIndicator
import co.gallerel.onboarding.R
import javax.inject.Inject
import co.gallerel.base.AppHelpers

class OnBoardingActivity : AppCompatActivity() {

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var analytics: EventListener

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so sharedPreferences and analytics are already set
        // when anything in this method or its listeners reads them.
        DaggerOnBoardingComponent.builder()
            .appDependencies(AppHelpers.appDependencies(this))
            .build()
            .inject(this)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_on_boarding)
        AppHelpers.layoutBelowStatusBar(this)

        findViewById<ViewPager2>(R.id.pager).adapter = PagesAdapter()
        // With four pages, a limit of three keeps every other page alive beside the current one,
        // so swiping does not recreate page fragments.
        findViewById<ViewPager2>(R.id.pager).setOffscreenPageLimit(3)

        findViewById<InkPageIndicator>(R.id.pageIndicator).setViewPager(findViewById<ViewPager2>(R.id.pager))

        findViewById<Button>(R.id.skipButton).setOnClickListener {
            // Index 3 is the last page, and the page-change callback below then hides this button
            // and shows finish.
            findViewById<ViewPager2>(R.id.pager).setCurrentItem(3, true)
            analytics.onEvent(AnalyticsEvent.Single("onboardingSkipped"))
        }

        // Finish starts hidden because the pager opens on the first page, and only the page-change
        // callback brings it in.
        findViewById<Button>(R.id.finishButton).visibility = View.GONE

        findViewById<ViewPager2>(R.id.pager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                // Only the last page (index 3) shows finish; any other page, for example after
                // swiping back from the last one, brings skip back.
                when (position) {
                    3 -> {
                        AppHelpers.fadeOut(findViewById<Button>(R.id.skipButton))
                        AppHelpers.fadeIn(findViewById<Button>(R.id.finishButton))
                    }
                    else -> {
                        AppHelpers.fadeIn(findViewById<Button>(R.id.skipButton))
                        AppHelpers.fadeOut(findViewById<Button>(R.id.finishButton))
                    }
                }
            }
        })

        findViewById<Button>(R.id.finishButton).setOnClickListener {
            // The ktx edit block writes with apply rather than commit by default, so the write
            // does not block and may land after the next activity starts.
            sharedPreferences.edit {
                putBoolean("skip_onboarding", true)
            }
            analytics.onEvent(AnalyticsEvent.Single("onboardingCompleted"))

            // The home screen is started by a class name string, so renaming or moving that class
            // fails only at runtime, not at compile time.
            startActivity(
                Intent().setClassName(
                    this,
                    "co.gallerel.home.main.presentation.HomeActivity"
                )
            )
            // Finishing removes onboarding from the back stack, so pressing Back on the home
            // screen does not return here.
            finish()
        }
    }

    inner class PagesAdapter : FragmentStateAdapter(this@OnBoardingActivity) {

        /**
         * The page count comes from OnBoardingPages while page content comes from pageEntities;
         * createFragment indexes pageEntities by position, so both must keep the same length, four
         * today.
         */
        override fun getItemCount(): Int = OnBoardingPages.values().size

        override fun createFragment(position: Int): Fragment {
            // Page data travels as Bundle arguments so the fragment can rebuild it after being
            // recreated; these keys must match the ones read in OnBoardingPageFragment.
            val page = pageEntities[position]

            return OnBoardingPageFragment().apply {
                arguments = Bundle().apply {
                    putInt("on-boarding-position", page.position)
                    putInt("on-boarding-image", page.image)
                    putInt("on-boarding-title", page.title)
                    putInt("on-boarding-description", page.description)
                }
            }
        }
    }

    private companion object {
        private const val initialPage = 0
    }

    /**
     * Each entry's position equals its list index, and position 0 is what makes
     * OnBoardingPageFragment choose the welcome layout.
     */
    private val pageEntities = listOf(
        OnBoardingPageViewEntity(
            0,
            R.drawable.tangerine_logo,
            R.string.kOnboardingTitle1,
            R.string.kOnboardingText1
        ),
        OnBoardingPageViewEntity(
            1,
            R.drawable.illustration_onboarding_1,
            R.string.kOnboardingTitle2,
            R.string.kOnboardingText2
        ),
        OnBoardingPageViewEntity(
            2,
            R.drawable.illustration_onboarding_2,
            R.string.kOnboardingTitle3,
            R.string.kOnboardingText3
        ),
        OnBoardingPageViewEntity(
            3,
            R.drawable.illustration_onboarding_3,
            R.string.kOnboardingTitle4,
            R.string.kOnboardingText4
        )
    )
}
