/*
 * Shows a mood picker for one day, with a title naming that day, and lists the habit cards the
 * view model supplies. The view model is scoped to the host activity, so its state is shared with
 * the activity's other fragments. onAttach injects the date helper before onViewCreated uses it.
 * onViewCreated fills the picker and mirrors the stored selection into it, onActivityCreated
 * renders habits, and onStart sets the save action, a cancel navigation value and starts loading
 * habits. onStop hands the picker's current selection back to the view model.
 */
package co.gallerel.home.daily_mood.presentation.mood_selection

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.habit.provider.DaggerHabitsComponent
import app.home.contract.DaggerHomeComponent
import app.home.presenter.HabitCardView
import app.cache.model.DateHelper
import app.cache.model.DayEntity
import app.cache.model.DayLabel
import co.gallerel.design.common.MoodLevel
import co.gallerel.home.R
import app.mood.create.CreateDailyMoodViewModel
import app.mood.create.MoodDetailsAction
import app.mood.create.MoodNavigationAction
import app.mood.di.DaggerMoodComponent
import app.mood.di.DaggerSubscriptionsComponent
import co.gallerel.mood.domain.MoodSelection
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_mood_selection.*
import kotlinx.coroutines.launch
import co.gallerel.base.AppHelpers

class MoodSelectionFragment : Fragment(R.layout.fragment_mood_selection) {
    @Inject lateinit var dateProvider: DateHelper

    private val viewModel: CreateDailyMoodViewModel by activityViewModels()
    /**
     * Read once from the fragment arguments; when it is null no title is set.
     */
    private val day: String? by lazy { arguments?.getString("extra-string") }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val coreComponent = AppHelpers.appDependencies(this)
        val habitsComponent = DaggerHabitsComponent.builder().coreComponent(coreComponent).build()
        val moodComponent = DaggerMoodComponent.builder().coreComponent(coreComponent).build()
        DaggerHomeComponent.builder()
            .coreComponent(coreComponent)
            .habitsComponent(habitsComponent)
            .moodComponent(moodComponent)
            .subscriptionsComponent(DaggerSubscriptionsComponent.builder().coreComponent(coreComponent).build())
            .build()
            .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Copied to a local so the null check can smart-cast, which the delegated property does
        // not allow.
        val argument = day
        if (argument != null) {
            moodPickerView.setTitle(
                when (val dayLabel = dateProvider.getDayLabel(DayEntity(argument))) {
                    is DayLabel.Today -> getString(R.string.kMoodSelectionTitleToday)
                    is DayLabel.Yesterday -> getString(R.string.kMoodSelectionTitleYesterday)
                    is DayLabel.OtherDay -> getString(R.string.kMoodSelectionTitleDate, dayLabel.label)
                })
        }

        // One subtitle per MoodSelection, in the enum's declaration order.
        moodPickerView.subtitles =
            MoodSelection.values().map { getString(it.getLabel()) }

        viewModel.selection.observe(viewLifecycleOwner) {
            moodPickerView.selected =
                when (it.moodSelection) {
                    MoodSelection.AWESOME -> MoodLevel.FIRST
                    MoodSelection.GOOD -> MoodLevel.SECOND
                    MoodSelection.OKAY -> MoodLevel.THIRD
                    MoodSelection.BAD -> MoodLevel.FOURTH
                    MoodSelection.TERRIBLE -> MoodLevel.FIFTH
                }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.habits.observe(viewLifecycleOwner) {
            // An empty list hides the container and shows the empty-state view instead.
            if (it.isEmpty()) {
                moodDetailsHabitContainer.isVisible = false
                moodDetailsHabitsEmpty.isVisible = true
            } else {
                moodDetailsHabitsEmpty.isVisible = false
                moodDetailsHabitContainer.isVisible = true
                // Cleared first so each new emission replaces the cards rather than appending to
                // them.
                moodDetailsHabitContainer.removeAllViews()
                it.forEach {
                    with(HabitCardView(requireContext())) {
                        bind(it)
                        moodDetailsHabitContainer.addView(this)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        viewModel.updateViewState(MoodDetailsAction.Save)
        viewModel.navigation.value = MoodNavigationAction.Cancel
        // Runs in the fragment's lifecycle scope; a null day is passed as an empty string.
        lifecycleScope.launch { viewModel.retrieveHabits(day ?: "") }
    }

    override fun onStop() {
        super.onStop()

        // Pushing on stop keeps the choice in the shared view model after this fragment leaves the
        // screen.
        viewModel.pushUpdatedSelection(moodPickerView.selected)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

/**
 * Short aliases over the view model's state, visible only in this file.
 */
private val CreateDailyMoodViewModel.selection get() = selectionState
private val CreateDailyMoodViewModel.habits get() = habitCards
