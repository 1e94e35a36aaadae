/*
 * Hosts the four home sections in a pager that only the bottom navigation can change. onCreate
 * builds the dependency graph and the view-model factory, styles the system bars, then installs
 * the pager and the navigation. Picking the initial tab makes the first selectSection call, which
 * moves the pager and publishes the section to the view model.
 */
package co.gallerel.home.main.presentation

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.habit.provider.DaggerHabitsComponent
import app.home.HomeActivityViewModel
import app.home.HomeActivityViewModelFactory
import app.home.contract.DaggerHomeComponent
import app.mood.di.DaggerMoodComponent
import app.mood.di.DaggerSubscriptionsComponent
import co.gallerel.base.arch.ViewModelFactory
import co.gallerel.home.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import javax.inject.Provider
import co.gallerel.base.AppHelpers

class HomeActivity : AppCompatActivity() {

	/**
	 * This must be set before viewModel is first read. selectSection is the first reader, and it
	 * runs during onCreate.
	 */
	lateinit var viewModelFactory: ViewModelFactory<HomeActivityViewModel>
	private val viewModel: HomeActivityViewModel by viewModels { viewModelFactory }

	private fun selectSection(section: HomeSection) {
		// The pager position is the enum ordinal, which matches the order of HomeSection.values()
		// given to the adapter. Passing false jumps to the page without a smooth scroll.
		findViewById<ViewPager2>(R.id.homeViewPager).setCurrentItem(section.ordinal, false)
		viewModel.mutableSection.value = section
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		when (requestCode) {
			12345 -> {
				// Only RESULT_OK sets the flag; any other result leaves it unchanged.
				if (resultCode == Activity.RESULT_OK) viewModel.mutableResultOk.value = true
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		val coreComponent = AppHelpers.appDependencies(this)
		val habitsComponent = DaggerHabitsComponent.builder()
			.coreComponent(coreComponent)
			.build()
		val subscriptionsComponent = DaggerSubscriptionsComponent.builder()
			.coreComponent(coreComponent)
			.build()
		DaggerHomeComponent.builder()
			.coreComponent(coreComponent)
			.habitsComponent(habitsComponent)
			.moodComponent(DaggerMoodComponent.builder().coreComponent(coreComponent).build())
			.subscriptionsComponent(subscriptionsComponent)
			.build()
			.inject(this)

		// Assigned before the tab selection below triggers the lazy viewModel lookup.
		viewModelFactory = ViewModelFactory(HomeActivityViewModelFactory.InstanceHolder.INSTANCE as Provider<HomeActivityViewModel>)

		window.apply {
			decorView.systemUiVisibility.let {
				// Adds layout flags to the existing bits, so content is drawn behind the status
				// bar and the navigation bar.
				decorView.systemUiVisibility = it.or(View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
					.or(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
					.or(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
			}

			//Transparent status bar
			statusBarColor = Color.TRANSPARENT
			//Navigation bar in the theme's primary color
			navigationBarColor = ContextCompat.getColor(
				context,
				AppHelpers.themeColorRes(context, co.gallerel.design.R.attr.tangerineColorPrimary)
			)
		}

		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_home)

		findViewById<ViewPager2>(R.id.homeViewPager).apply {
			adapter = HomePageAdapter(this@HomeActivity, HomeSection.values())
			// Swiping is turned off, so the page changes only through the navigation bar.
			isUserInputEnabled = false
			// Keeping three pages on either side of the current one covers all four sections, so
			// each one is created and kept.
			offscreenPageLimit = 3
		}

		findViewById<BottomNavigationView>(R.id.homeBottomNavigationView).apply {
			setOnNavigationItemSelectedListener { item ->
				when (item.itemId) {
					R.id.homeScreen -> selectSection(HomeSection.HOME)
					R.id.historyScreen -> selectSection(HomeSection.HISTORY)
					R.id.premiumScreen -> selectSection(HomeSection.PREMIUM)
					R.id.settingsScreen -> selectSection(HomeSection.SETTINGS)
				}

				// Returning true shows the tapped item as selected, even for an id not handled
				// above.
				true
			}
			// This fires the listener, so HOME is selected and the view model receives it during
			// onCreate.
			selectedItemId = R.id.homeScreen
		}
	}
}
