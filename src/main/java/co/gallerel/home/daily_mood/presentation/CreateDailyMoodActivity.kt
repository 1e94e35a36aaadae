/*
 * Runs a multi-step mood-tracking flow inside a navigation host and drives the two floating
 * buttons around it. onCreate first injects dependencies, then inflates the layout, passes the day
 * extra to the navigation graph's start destination, and observes two streams from the view model.
 * Navigation actions slide the start button in or out. Details actions set the end button's icon,
 * enabled state, opacity and click listener. The toolbar, the system back key and the start button
 * all lead to confirmLeave or navigateUp, depending on the current destination.
 */
package co.gallerel.home.daily_mood.presentation

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.alert.AlertBottomSheet
import app.habit.provider.DaggerHabitsComponent
import app.home.contract.DaggerHomeComponent
import app.mood.create.CreateDailyMoodViewModel
import app.mood.create.HideStartButtonTask
import app.mood.create.MoodDetailsAction
import app.mood.create.MoodNavigationAction
import app.mood.create.MoodNextStepClickListener
import app.mood.create.SaveMoodClickListener
import app.mood.di.DaggerMoodComponent
import app.mood.di.DaggerSubscriptionsComponent
import co.gallerel.base.arch.ViewModelFactory
import co.gallerel.home.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import javax.inject.Inject
import co.gallerel.base.AppHelpers

class CreateDailyMoodActivity : AppCompatActivity() {

    /**
     * This is lateinit and is set by inject in onCreate. The viewModels delegate reads it on first
     * access, so touching viewModel before injection throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<CreateDailyMoodViewModel>
    /**
     * A missing extra becomes an empty string rather than null.
     */
    val day by lazy { intent.getStringExtra("extra-string").orEmpty() }
    val viewModel: CreateDailyMoodViewModel by viewModels { viewModelFactory }
    /**
     * This is valid only after setContentView has inflated the container. If the container is
     * missing, the cast throws.
     */
    val navController: NavController by lazy {
        val navHost = supportFragmentManager.findFragmentById(R.id.moodTrackerFragmentContainer) as NavHostFragment
        navHost.navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val coreComponent = AppHelpers.appDependencies(this)
        // This runs before super.onCreate, so the injected fields are set before anything the
        // superclass call triggers.
        DaggerHomeComponent.builder()
            .coreComponent(coreComponent)
            .habitsComponent(
                DaggerHabitsComponent.builder()
                    .coreComponent(coreComponent)
                    .build()
            )
            .moodComponent(DaggerMoodComponent.builder().coreComponent(coreComponent).build())
            .subscriptionsComponent(
                DaggerSubscriptionsComponent.builder()
                    .coreComponent(coreComponent)
                    .build()
            )
            .build()
            .inject(this)
        // The colour is resolved from a theme attribute, so it follows the active theme.
        window.navigationBarColor =
            ContextCompat.getColor(this, AppHelpers.themeColorRes(this, co.gallerel.design.R.attr.tangerineColorPrimary))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_daily_mood)

        val toolbar = findViewById<MaterialToolbar>(R.id.createDailyMoodToolbar)
            .also { setSupportActionBar(it) }
        // The toolbar's up icon always goes through confirmLeave. This differs from the system
        // back key, which pops steps with navigateUp.
        toolbar.setNavigationOnClickListener{
            this@CreateDailyMoodActivity.confirmLeave()
        }

        // The day is forwarded under the same key it was read with, so the start destination can
        // read it as its argument.
        val startArguments = Bundle().also {
            it.putString("extra-string", day)
        }
        // The graph is set in code rather than in the layout, so that the start arguments can be
        // supplied.
        navController.setGraph(R.navigation.mood_track_nav_graph, startArguments)

        // The start button begins hidden and appears only on a Back action. Tapping it behaves
        // like the system back key.
        findViewById<FloatingActionButton>(R.id.moodTrackStartButton)
            .also {
                it.visibility = View.GONE
            }.setOnClickListener {
                onBackPressed()
            }

        viewModel.navigationActions.observe(this) {
            when (it) {
                is MoodNavigationAction.Back -> {
                    // The offset is one button width plus its margin. Setting translationX to this
                    // value and then animating to 0 slides the button in from off-screen over 200
                    // ms.
                    val offscreenOffset = resources.getDimensionPixelSize(
                        R.dimen.mood_track_fab_width_and_margin
                    ).toFloat()
                    findViewById<FloatingActionButton>(R.id.moodTrackStartButton).run {
                        // This guard makes a repeated Back action a no-op while the button is
                        // already shown.
                        if (visibility != View.VISIBLE) {
                            translationX = offscreenOffset
                            visibility = View.VISIBLE
                            animate().translationX(0F).setInterpolator(AccelerateInterpolator())
                                .setDuration(200)
                        }
                    }
                }
                is MoodNavigationAction.Cancel -> {
                    val offscreenOffset = resources.getDimensionPixelSize(
                        R.dimen.mood_track_fab_width_and_margin
                    ).toFloat()
                    findViewById<FloatingActionButton>(R.id.moodTrackStartButton).run {
                        // Visibility stays VISIBLE until the end action runs. So during the 200 ms
                        // slide-out, a Back action sees VISIBLE and does not slide the button back
                        // in.
                        if (visibility == View.VISIBLE) {
                            // The button slides out by the same offset it came in from. The end
                            // step is handed to HideStartButtonTask once the animation finishes.
                            animate().translationX(offscreenOffset).setInterpolator(
                                DecelerateInterpolator()
                            ).setDuration(200).withEndAction(
                                HideStartButtonTask(
                                    this@CreateDailyMoodActivity
                                )
                            )
                        }
                    }
                }
            }
        }

        // The four actions toggle the end button between two icons. Save and Close show an arrow;
        // Dismiss and Retry show a check. Only Save and Retry enable it at full opacity and attach
        // a listener, and the other two dim it to 0.6 and disable it.
        viewModel.moodDetailsActions.observe(this) {
            when (it) {
                is MoodDetailsAction.Save -> {
                    findViewById<FloatingActionButton>(R.id.moodTrackEndButton).apply {
                        setImageDrawable(ContextCompat.getDrawable(this@CreateDailyMoodActivity, R.drawable.ic_arrow_right))
                        isEnabled = true
                        alpha = 1f
                        // Each call replaces the previous listener, so only the most recent Save
                        // or Retry listener ever fires.
                        setOnClickListener(
                            MoodNextStepClickListener(this@CreateDailyMoodActivity)
                        )
                    }
                }
                is MoodDetailsAction.Close -> {
                    findViewById<FloatingActionButton>(R.id.moodTrackEndButton).apply {
                        setImageDrawable(ContextCompat.getDrawable(this@CreateDailyMoodActivity, R.drawable.ic_arrow_right))
                        // The old listener stays attached, but a disabled view does not deliver
                        // clicks.
                        isEnabled = false
                        alpha = .6f
                    }
                }
                is MoodDetailsAction.Dismiss -> {
                    findViewById<FloatingActionButton>(R.id.moodTrackEndButton).apply {
                        setImageDrawable(ContextCompat.getDrawable(this@CreateDailyMoodActivity, R.drawable.ic_check))
                        isEnabled = false
                        alpha = .6f
                    }
                }
                is MoodDetailsAction.Retry -> {
                    findViewById<FloatingActionButton>(R.id.moodTrackEndButton).apply {
                        setImageDrawable(ContextCompat.getDrawable(this@CreateDailyMoodActivity, R.drawable.ic_check))
                        isEnabled = true
                        alpha = 1f
                        setOnClickListener(
                            SaveMoodClickListener(this@CreateDailyMoodActivity)
                        )
                    }
                }
            }
        }
    }

    /**
     * On the first step the activity closes at once. Later steps ask first, and only
     * positiveAction finishes.
     */
    fun confirmLeave() {
        // If currentDestination is null, the comparison is false and the confirmation sheet is
        // shown instead of finishing.
        val currentDestination = navController.currentDestination
        when (currentDestination?.id == R.id.moodSelectionFragment) {
            // On the first step nothing has been entered yet, so the activity closes without
            // asking.
            true -> finish()
            else -> AlertBottomSheet(
                title = getString(R.string.kEditHabitSaveDialogTitle),
                message = getString(R.string.kCancelEditMessage),
                positiveAction = {
                    finish()
                },
                positiveText = getString(R.string.kNo),
                negativeText = getString(R.string.kYes)
            )
                .show(supportFragmentManager, "discard-sheet")
        }

    }

    /**
     * On the first step this calls confirmLeave, which finishes at once, because that destination
     * takes its true branch.
     */
    override fun onBackPressed() {
        if (navController.currentDestination?.id == R.id.moodSelectionFragment) {
            confirmLeave()
        } else {
            // Pops the back stack, or rebuilds the parent task when only a deep-linked destination is left
            navController.navigateUp()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

/**
 * These private aliases give the view model's navigation and viewState properties the names used
 * in onCreate.
 */
private val CreateDailyMoodViewModel.navigationActions get() = navigation
private val CreateDailyMoodViewModel.moodDetailsActions get() = viewState
