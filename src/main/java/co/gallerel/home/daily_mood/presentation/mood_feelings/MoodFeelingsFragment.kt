/*
 * Shows a three-column grid of feelings under a full-width title row and lets the user toggle
 * feelings on and off. Each tap updates the local id list, rebuilds the adapter items from it, and
 * pushes the selected feelings and a view state to the activity-scoped CreateDailyMoodViewModel.
 * onAttach must inject dateProvider before onViewCreated uses it to choose the title text for the
 * day passed in the "extra-string" argument.
 */
package co.gallerel.home.daily_mood.presentation.mood_feelings

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.GridLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.model.DateHelper
import app.cache.model.DayEntity
import app.cache.model.DayLabel
import app.home.contract.DaggerHomeComponent
import app.mood.create.CreateDailyMoodViewModel
import app.mood.create.MoodDetailsAction
import app.mood.feeling.view.MoodFeelingEntities
import app.mood.feeling.view.MoodFeelingsAdapter
import app.mood.feeling.view.MoodFeelingTitleViewEntity
import app.habit.provider.DaggerHabitsComponent
import app.mood.di.DaggerMoodComponent
import app.mood.di.DaggerSubscriptionsComponent
import co.gallerel.home.R
import javax.inject.Inject
import co.gallerel.base.AppHelpers

class MoodFeelingsFragment : Fragment(R.layout.fragment_mood_feelings) {
    /**
     * Scoped to the host activity, so the feelings and view state set here stay readable by
     * anything sharing that activity's view model.
     */
    private val viewModel by activityViewModels<CreateDailyMoodViewModel>()
    /**
     * Null when the argument is absent; the title then falls back to the today text.
     */
    private val day by lazy { arguments?.getString("extra-string") }
    /**
     * Lives only in this instance and is never written to savedInstanceState. Toggling adds an id
     * only when it is absent, so it holds no duplicates.
     */
    private val selectedFeelingIds = mutableListOf<Int>()
    private val adapter: MoodFeelingsAdapter by lazy {
        // Lazy so the click lambda can refer to adapter itself; the lambda receives the tapped
        // feeling id.
        MoodFeelingsAdapter { feelingId ->
            if (feelingId in selectedFeelingIds) {
                selectedFeelingIds.remove(feelingId)
            } else {
                selectedFeelingIds.add(feelingId)
            }
            // All items are rebuilt from the full id list rather than patching the tapped row.
            val newItems = MoodFeelingEntities.toEntities(selectedFeelingIds)
            adapter.setEntities(newItems)
            // Runs on every tap, including the one that leaves the list empty.
            viewModel.feelings.value = MoodFeelingEntities.selectedFeelings(selectedFeelingIds)
            // Example: tapping id 3 sends Retry; tapping 3 again empties the list and sends
            // Dismiss.
            if (selectedFeelingIds.isNotEmpty()) {
                viewModel.updateViewState(MoodDetailsAction.Retry)
            } else {
                viewModel.updateViewState(MoodDetailsAction.Dismiss)
            }
        }
    }

    @Inject
    lateinit var dateProvider: DateHelper

    /**
     * Injection has to finish before onViewCreated reads the lateinit dateProvider. The same core
     * component is passed to the habits, mood and subscriptions components and to the home
     * component.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val coreComponent = AppHelpers.appDependencies(this)
        DaggerHomeComponent.builder()
            .coreComponent(coreComponent)
            .habitsComponent(
                DaggerHabitsComponent.builder()
                    .coreComponent(coreComponent)
                    .build(),
            )
            .moodComponent(DaggerMoodComponent.builder().coreComponent(coreComponent).build())
            .subscriptionsComponent(
                DaggerSubscriptionsComponent.builder()
                    .coreComponent(coreComponent)
                    .build(),
            )
            .build()
            .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The span count of 3 must match the full-width span returned for position 0 in
        // TitleSpanSizeLookup.
        val gridLayoutManager = GridLayoutManager(requireContext(), 3)
        gridLayoutManager.generateLayoutParams(
            GridLayout.LayoutParams(
                GridLayout.spec(
                    GridLayout.UNDEFINED,
                    GridLayout.CENTER,
                ),
                GridLayout.spec(
                    GridLayout.UNDEFINED,
                    GridLayout.CENTER,
                ),
            ),
        )
        gridLayoutManager.spanSizeLookup = TitleSpanSizeLookup()
        requireView().findViewById<RecyclerView>(R.id.moodFeelingsRecyclerView).layoutManager = gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.moodFeelingsRecyclerView).adapter = adapter

        // Example: day null gives the today text; a Yesterday label gives the yesterday text; an
        // OtherDay label is formatted into the date text.
        val feelingsTitle = day?.let { selectedDay ->
            when (val dayLabel = dateProvider.getDayLabel(DayEntity(selectedDay))) {
                is DayLabel.Today -> getString(R.string.kMoodFeelingTitleToday)
                is DayLabel.Yesterday -> getString(R.string.kMoodFeelingTitleYesterday)
                is DayLabel.OtherDay -> getString(R.string.kMoodFeelingTitleDate, dayLabel.label)
            }
        } ?: getString(R.string.kMoodFeelingTitleToday)

        MoodFeelingTitleViewEntity(
            title = feelingsTitle,
            subtitle = getString(R.string.kMoodFeelingSubtitle),
        ).apply {
            // The title goes first so it sits at position 0, the only position given the full
            // width.
            val feelingOptions = MoodFeelingEntities.toEntities(selectedFeelingIds)
            adapter.submitList(
                listOf(this).plus(feelingOptions),
            )
        }

        // Sends Dismiss on every view creation, whatever selectedFeelingIds holds.
        viewModel.updateViewState(MoodDetailsAction.Dismiss)
    }

    // The title row spans the full width of the grid.
    private class TitleSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        /**
         * Example: with a title and seven feelings, the rows are the title, feelings 1 to 3, 4 to
         * 6, then 7 alone.
         */
        override fun getSpanSize(position: Int): Int {
            return when (position) {
                0 -> 3
                else -> 1
            }
        }
    }
}
