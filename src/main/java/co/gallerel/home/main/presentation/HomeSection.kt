/*
 * Lists the home tabs, each with a navigation id, a title string and a fragment class.
 */
package co.gallerel.home.main.presentation

import androidx.fragment.app.Fragment
import app.settings.SettingsFragment
import co.gallerel.home.R
import co.gallerel.home.history.presentation.HistoryFragment
import co.gallerel.home.premium.presentation.PremiumFragment

enum class HomeSection(
	private val navigationId: Int,

	private val titleId: Int,
	val fragmentClass: Class<out Fragment>

) {
	/**
	 * Declaration order matters, because HomeActivity uses the ordinal as the pager position for
	 * the values() passed to the adapter.
	 */
	HOME(R.id.homeScreen, R.string.kTabHome, HomeFragment::class.java),
	HISTORY(R.id.historyScreen, R.string.kTabHistory, HistoryFragment::class.java),
	PREMIUM(R.id.premiumScreen, R.string.kTabPremium, PremiumFragment::class.java),
	SETTINGS(R.id.settingsScreen, R.string.kTabSettings, SettingsFragment::class.java),
}
