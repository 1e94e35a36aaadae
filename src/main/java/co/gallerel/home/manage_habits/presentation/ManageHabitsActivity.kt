/*
 * Hosts a two-tab pager of active and archived habits, keeps each tab's title showing its habit
 * count, and turns view-model action events into bottom sheets. Dependencies are injected first.
 * The view model's two habit lists then feed TabTextObserver instances, while actionEvents chooses
 * between an alert sheet and an options sheet. The pager's adapter and the tab mediator are set up
 * last.
 */
package co.gallerel.home.manage_habits.presentation

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import co.gallerel.base.arch.ViewModelFactory
import app.alert.AlertBottomSheet
import app.habit.provider.DaggerHabitsComponent
import app.habits.manage.BottomSheet
import app.home.contract.DaggerHomeComponent
import app.mood.di.DaggerMoodComponent
import app.mood.di.DaggerSubscriptionsComponent
import co.gallerel.home.R
import co.gallerel.base.AppHelpers
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject
import co.gallerel.design.R as DesignR

class ManageHabitsActivity : AppCompatActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<ManageHabitsViewModel>
    private val viewModel: ManageHabitsViewModel by viewModels { viewModelFactory }

    // Shows the number of habits in the list on the title of the given tab.
    private class TabTextObserver(
        private val tabIndex: Int,
        private val activity: ManageHabitsActivity
    ) : Observer<List<*>> {
        /**
         * Any index other than ACTIVE_TAB updates the archived tab. A list of 3 habits, for
         * example, formats the title string with 3. getTabAt returns null before the mediator has
         * created the tabs, and the update is then skipped.
         */
        override fun onChanged(t: List<*>) {
            when (tabIndex) {
                ACTIVE_TAB -> activity.findViewById<TabLayout>(R.id.manageHabitsTabLayout)
                    .getTabAt(ACTIVE_TAB)
                    ?.also { tab ->
                        tab.text = activity.getString(R.string.kManageHabitsActive, t.size)
                    }
                else -> activity.findViewById<TabLayout>(R.id.manageHabitsTabLayout)
                    .getTabAt(ARCHIVED_TAB)
                    ?.also { tab ->
                        tab.text = activity.getString(R.string.kManageHabitsArchived, t.size)
                    }
            }
        }
    }

    companion object {
        private const val ACTIVE_TAB = 0
        private const val ARCHIVED_TAB = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val coreComponent = AppHelpers.appDependencies(this)
        // Injection has to finish before viewModel is first read at the observe calls. The
        // viewModels factory lambda reads the lateinit viewModelFactory and would throw if it were
        // still unset. The home component is built from the shared core component plus habits,
        // mood and subscriptions components, each built on that same core.
        DaggerHomeComponent.builder()
            .coreComponent(coreComponent)
            .habitsComponent(DaggerHabitsComponent.builder().coreComponent(coreComponent).build())
            .moodComponent(DaggerMoodComponent.builder().coreComponent(coreComponent).build())
            .subscriptionsComponent(DaggerSubscriptionsComponent.builder().coreComponent(coreComponent).build())
            .build()
            .inject(this)
        // The theme attribute is resolved to a color resource, then to the color value used for
        // the system navigation bar.
        window.navigationBarColor =
            ContextCompat.getColor(this, AppHelpers.themeColorRes(this, DesignR.attr.tangerineColorSecondary))

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_habits)
        findViewById<MaterialToolbar>(R.id.manageHabitsToolbar).apply {
            // The toolbar's navigation icon acts as the back button.
            setNavigationOnClickListener { onBackPressed() }
        }

        // LiveData delivers values only once the activity is started. The count-0 titles set by
        // the mediator below are therefore in place first, and are then overwritten with the real
        // counts.
        viewModel.activeHabits.observe(this, TabTextObserver(ACTIVE_TAB, this))
        viewModel.archivedHabits.observe(this, TabTextObserver(ARCHIVED_TAB, this))

        viewModel.actionEvents.observe(this) { sheetState ->
            when (sheetState) {
                is BottomSheet.AlertBottomSheet -> {
                    // The alert's confirm button runs the state's action. The cancel label comes
                    // from this module's strings.
                    sheetState.state.also { state ->
                        AlertBottomSheet(
                            title = state.title,
                            message = state.message,
                            positiveText = state.actionLabel,
                            positiveAction = { state.action() },
                            negativeText = getString(R.string.kCancel)
                        ).show(supportFragmentManager, "alert-sheet")
                    }
                }
                is BottomSheet.OptionsBottomSheet -> {
                    sheetState.bundle.also { habit ->
                        ManageHabitBottomSheet().also { dialog ->
                            Bundle().apply {
                                // The habit's id and name are passed as fragment arguments, which
                                // the fragment manager restores if the sheet is recreated.
                                putString("habit_id", habit.id)
                                putString("habit_name", habit.name)
                            }.also { bundle ->
                                dialog.arguments = bundle
                                dialog.show(supportFragmentManager, "manage-habit-options")
                            }
                        }
                    }
                }
            }
        }

        findViewById<ViewPager2>(R.id.manageHabitsViewPager).adapter =
            ManageHabitsPagerAdapter(this)
        // With only two pages, a limit of 2 keeps both fragments attached whichever tab is shown.
        findViewById<ViewPager2>(R.id.manageHabitsViewPager).offscreenPageLimit = 2

        // The mediator links tab selection and pager swipes, and names each tab by its position.
        TabLayoutMediator(
            findViewById(R.id.manageHabitsTabLayout),
            findViewById<ViewPager2>(R.id.manageHabitsViewPager)
        ) { tab, position ->
            tab.text = if (position == ACTIVE_TAB) {
                getString(R.string.kManageHabitsActive, 0)
            } else {
                getString(R.string.kManageHabitsArchived, 0)
            }
        }.attach()
    }
}
