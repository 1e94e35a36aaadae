/*
 * The history screen's statistics, each bound from its own LiveData on HistoryViewModel. Injection
 * runs in onAttach, the view model is created lazily from the injected factory, onViewCreated
 * wires adapters, click listeners and observers, and onStart asks the view model to reload. Data
 * flows one way: the view model posts states and lists, and the observers write them into views.
 * User input goes out through listener objects that receive this fragment.
 */
package co.gallerel.home.history.presentation

import app.home.contract.HomeComponent
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.history.menus.DaysMenuClickListener
import app.history.menus.HistoryUiState
import app.history.menus.MoodMenuClickListener
import app.history.menus.ToolbarVisibilityListener
import app.insights.summary.HighlightsAdapter
import app.insights.summary.InsightDaysAdapter
import co.gallerel.base.arch.ViewModelFactory
import co.gallerel.design.widgets.calendar.CalendarMonthView
import co.gallerel.design.widgets.mood_graph.MoodGraph
import co.gallerel.home.R
import com.google.android.material.appbar.AppBarLayout
import javax.inject.Inject
import co.gallerel.base.AppHelpers

/**
 * The HISTORY section: mood and habit statistics for a paid user, a locked screen otherwise.
 */
class HistoryFragment : Fragment(R.layout.fragment_history) {

    /**
     * Set in onAttach. Touching viewModel before that throws UninitializedPropertyAccessException,
     * because the lazy delegate reads this factory on first access.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<HistoryViewModel>

    /**
     * Owned by this fragment, so the same instance survives view recreation and configuration
     * changes.
     */
    val viewModel: HistoryViewModel by viewModels { viewModelFactory }

    /**
     * Created with the fragment rather than the view, so they keep their items across view
     * recreation.
     */
    private val insightDaysAdapter = InsightDaysAdapter()

    private val highlightsAdapter = HighlightsAdapter()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Injection happens here because onAttach runs before onViewCreated, the first place
        // viewModel is used.
        val coreComponent = AppHelpers.appDependencies(this)
        HomeComponent.create(coreComponent).inject(this)
    }

    /**
     * requireView throws IllegalStateException outside the view's lifetime. A wrong T throws
     * ClassCastException only where the result is assigned.
     */
    fun <T : View> getChildView(id: Int): T = requireView().findViewById(id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getChildView<RecyclerView>(R.id.insightDaysRecyclerView).adapter = insightDaysAdapter
        getChildView<RecyclerView>(R.id.highlightsRecyclerView).adapter = highlightsAdapter
        getChildView<TextView>(R.id.insightDaysLabel).setOnClickListener(DaysMenuClickListener(this))
        getChildView<TextView>(R.id.completionsAverageMood).setOnClickListener(MoodMenuClickListener(this))
        getChildView<AppBarLayout>(R.id.historyAppBarLayout)
            .addOnOffsetChangedListener(ToolbarVisibilityListener(this))
        // Both buttons use PremiumClickListener; the first argument tells the listener which
        // button it serves.
        getChildView<View>(R.id.historyUnlockButton).setOnClickListener(PremiumClickListener(0, this))
        getChildView<View>(R.id.historyRetryButton).setOnClickListener(PremiumClickListener(1, this))

        // At most one of the four panels is visible. For an error state only historyErrorView
        // shows, and any other state hides all four.
        viewModel.screenState.observe(viewLifecycleOwner) { state ->
            getChildView<View>(R.id.historyLockedView).isVisible = state is HistoryUiState.HistoryLockedState
            getChildView<View>(R.id.historyErrorView).isVisible = state is HistoryUiState.HistoryErrorState
            getChildView<View>(R.id.historyNoDataView).isVisible = state is HistoryUiState.HistoryNoDataState
            getChildView<View>(R.id.historyStatsView).isVisible = state is HistoryUiState.HistoryContentState
        }
        viewModel.insightDays.observe(viewLifecycleOwner) {
            getChildView<TextView>(R.id.insightDaysLabel).text = getString(R.string.kNDays, it.days)
            // Clearing and re-adding replaces the list. notifyDataSetChanged then rebinds every
            // row, since no finer change is reported.
            insightDaysAdapter.items.clear()
            insightDaysAdapter.items.addAll(it.list)
            insightDaysAdapter.notifyDataSetChanged()
        }
        viewModel.averageCompletions.observe(viewLifecycleOwner) {
            getChildView<TextView>(R.id.completionsAverageMood).text = it.mood
            getChildView<TextView>(R.id.completionsAverageValue).text = it.averageCompletions
        }
        // Builds one line per category, joined by newlines and formatted with kHistoryFrequency.
        // An empty list leaves the text empty.
        viewModel.frequentCategories.observe(viewLifecycleOwner) { categories ->
            getChildView<TextView>(R.id.frequentCategoriesView).text = categories.joinToString("\n") {
                getString(R.string.kHistoryFrequency, getString(it.category.labelRes), it.frequency)
            }
        }
        viewModel.frequentFeelings.observe(viewLifecycleOwner) { feelings ->
            getChildView<TextView>(R.id.frequentFeelingsView).text = feelings.joinToString("\n") {
                // Each feeling is written as its emoji, a space, then its label.
                getString(R.string.kHistoryFrequency, it.feeling.emoji + " " + getString(it.feeling.labelRes), it.frequency)
            }
        }
        viewModel.moodStatsLast30Days.observe(viewLifecycleOwner) {
            getChildView<MoodGraph>(R.id.historyMoodGraphView).setItems(it)
        }
        viewModel.habitCalendar.observe(viewLifecycleOwner) {
            getChildView<CalendarMonthView>(R.id.historyCalendarView).apply {
                setWeekDayLabels(it.daysOfTheWeekLabels)
                // The month label is looked up inside the calendar's own layout, by an id from the
                // design module's resources.
                findViewById<TextView>(co.gallerel.design.R.id.calendarMonthLabel).text = it.monthLabel
                bindMonthDays(it.days)
                setMoveBackListener(it.moveBackAction)
                setMoveFwdListener(it.moveForwardAction)
            }
        }
        viewModel.habitStats.observe(viewLifecycleOwner) {
            // A null startingDate is shown as empty text rather than as the word null.
            getChildView<TextView>(R.id.habitStatsView).text = getString(
                R.string.kHistoryHabitStats, it.perfectDays, it.totalHabitsCompleted, it.startingDate ?: "", it.averagePerDay
            )
        }
        viewModel.highlights.observe(viewLifecycleOwner) {
            highlightsAdapter.items.clear()
            highlightsAdapter.items.addAll(it)
            highlightsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Runs on every start, so a purchase made on the premium screen unlocks the section on return.
     */
    override fun onStart() {
        super.onStart()
        viewModel.retrieveData()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
