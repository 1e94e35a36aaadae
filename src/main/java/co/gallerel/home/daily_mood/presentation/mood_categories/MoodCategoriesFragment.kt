/*
 * Lets the user pick mood categories for a daily mood entry, sharing state with the
 * activity-scoped CreateDailyMoodViewModel. The chosen ids live only in this fragment's list. Each
 * tap in the adapter toggles an id, redraws the rows, publishes the chosen categories to the view
 * model and switches the view state between Save and Close. The title row is rebuilt whenever the
 * view model's selection state emits, with its lowercase label placed in the title. Dependencies
 * are injected in onAttach, before any view is created.
 */
package co.gallerel.home.daily_mood.presentation.mood_categories

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.habit.provider.DaggerHabitsComponent
import app.home.contract.DaggerHomeComponent
import app.home.TitledItem
import app.mood.create.CreateDailyMoodViewModel
import app.mood.create.MoodDetailsAction
import app.mood.create.MoodNavigationAction
import app.mood.categories.ui.MoodCategoriesAdapter
import app.mood.categories.ui.MoodCategoryResources
import app.mood.categories.ui.MoodCategoryTitleViewEntity
import app.mood.di.DaggerMoodComponent
import app.mood.di.DaggerSubscriptionsComponent
import co.gallerel.home.R
import co.gallerel.base.AppHelpers

class MoodCategoriesFragment: Fragment(R.layout.fragment_mood_categories) {

    private val viewModel: CreateDailyMoodViewModel by activityViewModels()

    /**
     * Category ids in the order they were tapped. This list alone decides which rows show as
     * selected and what gets published.
     */
    private val selectedCategoryIds = arrayListOf<Int>()

    private val adapter: MoodCategoriesAdapter by lazy {
        // Toggle handler: with ids [2, 5], a tap on 5 leaves [2] and a tap on 7 gives [2, 7]. On a
        // list of Ints, remove(id) removes the value, not the index. The lambda can reference
        // adapter itself because it only runs after lazy initialisation has finished.
        MoodCategoriesAdapter { id ->
            if (selectedCategoryIds.contains(id)) {
                selectedCategoryIds.remove(id)
            } else {
                selectedCategoryIds.add(id)
            }

            val categories = MoodCategoryResources.toViewEntities(
                positionsSelected = this@MoodCategoriesFragment.selectedCategoryIds
            )
            adapter.submitCategories(categories)
            val moodCategories =
                MoodCategoryResources.selectedCategories(positionsSelected = this@MoodCategoriesFragment.selectedCategoryIds)

            viewModel.selectedCategoriesState.postValue(moodCategories)

            // Save is offered only while at least one category is chosen, and clearing the last
            // one falls back to Close.
            if (selectedCategoryIds.isNotEmpty()) {
                viewModel.updateViewState(MoodDetailsAction.Save)
            } else {
                viewModel.updateViewState(MoodDetailsAction.Close)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        injectDependencies()
    }

    override fun onStart() {
        super.onStart()

        // On every start it posts Back navigation and resets Save or Close from the current
        // selection, so returning to this screen shows the matching action.
        viewModel.navigation.postValue(MoodNavigationAction.Back)

        if (selectedCategoryIds.isNotEmpty()) {
            viewModel.updateViewState(MoodDetailsAction.Save)
        } else {
            viewModel.updateViewState(MoodDetailsAction.Close)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.moodCategoriesRecyclerView)
        recyclerView.adapter = adapter

        // The whole list is rebuilt, title first, on each emission. The current selection is
        // applied again, so a new label does not clear chosen rows.
        viewModel.selectionAndLabelState.observe(viewLifecycleOwner) { state ->
            val title = getString(R.string.kMoodCategorySelectionTitle, state.lowerCaseLabel)
            val subtitle = getString(R.string.kMoodCategorySubtitle)
            val categoriesTitle = MoodCategoryTitleViewEntity(title = title, subtitle = subtitle)

            val moodCategories = MoodCategoryResources.toViewEntities(
                positionsSelected = selectedCategoryIds
            )

            val items = arrayListOf<TitledItem>()
            items.add(categoriesTitle)
            items.addAll(moodCategories)

            adapter.submitList(items)
        }

    }

    // The home component depends on the core, habits and mood components, all built on the same core
    private fun injectDependencies() {
        val coreComponent = AppHelpers.appDependencies(this)
        val habitsComponent = DaggerHabitsComponent.builder()
            .coreComponent(coreComponent)
            .build()
        val moodComponent = DaggerMoodComponent.builder()
            .coreComponent(coreComponent)
            .build()
        DaggerHomeComponent.builder()
            .coreComponent(coreComponent)
            .habitsComponent(habitsComponent)
            .moodComponent(moodComponent)
            .subscriptionsComponent(DaggerSubscriptionsComponent.builder().coreComponent(coreComponent).build())
            .build()
            .inject(this)
    }

}

/**
 * Local aliases that expose the view model's categories and selectionState under the names used
 * above.
 */
private val CreateDailyMoodViewModel.selectedCategoriesState get() = categories
private val CreateDailyMoodViewModel.selectionAndLabelState get() = selectionState
