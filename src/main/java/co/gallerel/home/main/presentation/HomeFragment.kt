/*
 * Runs the home screen, which shows habit cards in To-do, Completed and Skipped tabs above a
 * horizontal strip of daily mood entries. onAttach injects the view model factory and date helper
 * through Dagger components, and the view model is built lazily from that factory, so injection
 * must happen before anything reads viewModel. onViewCreated wires the views: taps, swipes and tab
 * changes call view model methods, while observer classes that take this fragment receive the view
 * model's state and events. An activity-scoped view model tells the screen when to reload the mood
 * list.
 */
package co.gallerel.home.main.presentation

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.gallerel.base.arch.ViewModelFactory
import app.cache.model.DateHelper
import app.habit.provider.DaggerHabitsComponent
import co.gallerel.home.R
import app.home.AppBarOffsetListener
import app.home.ExpandAppBarClickListener
import app.home.HomeEventObserver
import app.home.HabitsViewStateObserver
import app.home.DailyMoodListObserver
import app.home.HomeActivityViewModel
import app.home.contract.DaggerHomeComponent
import co.gallerel.home.main.presentation.daily_mood.DailyMoodAdapter
import co.gallerel.home.main.presentation.habits.HabitItemSwipeCallback
import co.gallerel.home.main.presentation.habits.HabitsSection
import co.gallerel.home.main.presentation.habits.HabitsTabs
import app.home.presenter.HabitCardAdapter
import app.mood.di.DaggerMoodComponent
import app.mood.di.DaggerSubscriptionsComponent
import app.alert.AlertBottomSheet
import app.quicktips.QuickTipsSheet
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import co.gallerel.base.AppHelpers

class HomeFragment : Fragment(R.layout.fragment_home), TabLayout.OnTabSelectedListener {

    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory<HomeViewModel>

    @Inject
    internal lateinit var dateTimeProvider: DateHelper

    /**
     * The factory lambda is read only on first access, so the fields injected in onAttach are set
     * by then.
     */
    internal val viewModel by createViewModelLazy(
        HomeViewModel::class,
        { viewModelStore },
        { viewModelFactory }
    )

    /**
     * Scoped to the activity's store, so this instance is shared with the activity and its other
     * fragments rather than tied to this fragment.
     */
    private val sharedViewModel by createViewModelLazy(
        HomeActivityViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * Matches the selected tab position against enum ordinals, so the order of the HabitsTabs
     * constants must follow the tab order. Position 2, for example, gives the third declared
     * constant.
     */
    internal val selectedHabitsTab: HabitsTabs get() =
        HabitsTabs.values().first { habitsTabs ->
            requireView().findViewById<TabLayout>(R.id.homeTabLayout)
                .selectedTabPosition == habitsTabs.ordinal
        }

    /**
     * Each callback reads selectedHabitsTab when it runs, so the view model updates whichever tab
     * is showing at that moment.
     */
    internal val habitsAdapter by lazy {
        HabitCardAdapter(
            onCompleteHabit = { viewModel.storeCompletionAndUpdateUi(it, selectedHabitsTab) },
            onSkipHabit = { viewModel.storeSkipAndUpdateUi(it, selectedHabitsTab) },
            onUndoCompleteHabit = { viewModel.undoHabitCompletion(it, selectedHabitsTab) },
            onUndoSkipHabit = { viewModel.undoSkipHabit(it, selectedHabitsTab) }
        )
    }

    /**
     * A day tap stores the day, reloads the mood list for it and refreshes the morning habits of
     * the current tab.
     */
    internal val dailyMoodAdapter by lazy {
        DailyMoodAdapter(onDayClicked = {
            viewModel.selectedDay = it
            viewModel.retrieveDailyMoodAndUpdateList(it, false)
            viewModel.updateHabits(selectedHabitsTab, HabitsSection.MORNING, false)
        })
    }

    /**
     * Has no backing field, so each read builds a new manager. A LayoutManager can belong to only
     * one RecyclerView, so a fresh one suits a recreated view.
     */
    private val dailyMoodLayoutManager get() = run {
        LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
    }

    /**
     * Built once, from the context present on first access.
     */
    private val swipeItemCallback by lazy {
        HabitItemSwipeCallback(
            requireContext(),
            habitsAdapter,
            dateTimeProvider
        )
    }

    /**
     * Holds the mood recycler and both scroll buttons found in the view at first access.
     */
    internal val dailyMoodHelper by lazy {
        DailyMoodRecyclerViewHelper(
            requireView().findViewById(R.id.dailyMoodRecyclerView),
            requireView().findViewById(R.id.scrollButtonStart),
            requireView().findViewById(R.id.scrollButtonEnd)
        )
    }

    /**
     * The habits and mood components are built first because the home component takes both. All
     * components share one core component.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // core dependencies shared by the feature components
        val coreComponent = AppHelpers.appDependencies(this)
        val habitsComponent = DaggerHabitsComponent.builder()
            .coreComponent(coreComponent)
            .build()
        val moodComponent = DaggerMoodComponent.builder()
            .coreComponent(coreComponent)
            .build()
        // inject(this) fills both @Inject fields. The subscriptions component is built inline from
        // the same core component.
        DaggerHomeComponent.builder()
            .coreComponent(coreComponent)
            .habitsComponent(habitsComponent)
            .moodComponent(moodComponent)
            .subscriptionsComponent(DaggerSubscriptionsComponent.builder().coreComponent(coreComponent).build())
            .build()
            .inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the fragment starts, so the selected tab's habits are requested again. If
        // no tab is selected the position is -1, and showHabitsTab treats that as Skipped.
        requireView().findViewById<TabLayout>(R.id.homeTabLayout).selectedTabPosition?.let {
            showHabitsTab(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment is the listener itself, so a tab change reaches onTabSelected.
        requireView().findViewById<TabLayout>(R.id.homeTabLayout).addOnTabSelectedListener(this)

        requireView().findViewById<AppBarLayout>(R.id.homeAppBarLayout)
            .addOnOffsetChangedListener(AppBarOffsetListener(this))

        requireView().findViewById<ImageView>(R.id.calendarIcon)
            .setOnClickListener(ExpandAppBarClickListener(this))

        // Daily mood components
        requireView().findViewById<RecyclerView>(R.id.dailyMoodRecyclerView).apply {
            layoutManager = dailyMoodLayoutManager
            adapter = dailyMoodAdapter
        }

        // Celebration animation view
        requireView().findViewById<LottieAnimationView>(R.id.celebrationAnimationView).addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            // Hides the celebration view once the animation has played so it stops covering the
            // screen. Repeat, cancel and start are ignored.
            override fun onAnimationEnd(animation: Animator) {
                requireView().findViewById<LottieAnimationView>(R.id.celebrationAnimationView).visibility = View.GONE
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })

        // swipe to complete habit cards
        ItemTouchHelper(swipeItemCallback)
            .attachToRecyclerView(
                requireView().findViewById(R.id.habitsRecyclerView)
            )

        // The ItemTouchHelper above and this adapter both act on the same habits RecyclerView.
        requireView().findViewById<RecyclerView>(R.id.habitsRecyclerView)
            .adapter = habitsAdapter

        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // recreated view does not pile up duplicates.
        viewModel.habitsViewState.observe(viewLifecycleOwner, HabitsViewStateObserver(this))
        viewModel.dailyMoodViewState.observe(viewLifecycleOwner, DailyMoodListObserver(this))

        viewModel.viewEvents.observe(
            viewLifecycleOwner,
            HomeEventObserver(this)
        )
        // A tips sheet that the system recreated has lost its finish action: give it again.
        (parentFragmentManager.findFragmentByTag("quick-tips-sheet") as? QuickTipsSheet)?.onTipsFinished = viewModel::quickTipsFinished

        // Any result the activity publishes reloads the mood list, passing null instead of a
        // chosen day.
        sharedViewModel.resultOk.observe(viewLifecycleOwner) {
            viewModel.retrieveDailyMoodAndUpdateList(null, false)
        }

        requireView().findViewById<FloatingActionButton>(R.id.homeCreateHabitButton)
            .setOnClickListener { viewModel.navigateToCreateHabit() }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    /**
     * Only selection triggers a reload. Reselecting or leaving a tab does nothing.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        showHabitsTab(tab.position)
    }

    /**
     * Maps 0 to To-do and 1 to Completed. Every other value, -1 included, maps to Skipped.
     */
    fun showHabitsTab(tabPosition: Int) {
        when (tabPosition) {
            0 -> viewModel.showMorningHabits(HabitsTabs.TODO)
            1 -> viewModel.showMorningHabits(HabitsTabs.COMPLETED)
            else -> viewModel.showMorningHabits(HabitsTabs.SKIPPED)
        }
    }

    /**
     * Returns null while there is no view, whereas requireView would throw.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    /**
     * Uses the activity's fragment manager with the tag "alert-sheet". The button label comes from
     * a string resource.
     */
    fun showAlert(title: String, message: String?) {
        AlertBottomSheet(title, message, getString(R.string.kOkGotIt))
            .show(requireActivity().supportFragmentManager, "alert-sheet")
    }
}
