/*
 * Shows a fully expanded bottom sheet where the user toggles mood categories and saves them into
 * the activity-scoped MoodDetailsViewModel. The mood label and the initially selected positions
 * arrive as arguments. The chosen positions live in selectedPositions, which both the adapter's
 * click handler and the save button read. Saving publishes a new selection-and-categories value,
 * enables saving on the view model and dismisses the sheet.
 */
package co.gallerel.home.daily_mood.presentation.mood_categories

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.mood.create.MoodDetailsViewModel
import app.mood.create.MoodSelectionAndCategories
import app.mood.categories.ui.MoodCategoriesAdapter
import app.mood.categories.ui.MoodCategoryResources
import app.mood.categories.ui.MoodCategoryTitleViewEntity
import app.alert.BottomSheetFragment
import co.gallerel.home.R
import co.gallerel.mood.domain.MoodSelection
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton

internal class MoodCategoriesBottomSheetFragment :
    BottomSheetFragment(R.layout.bottom_sheet_mood_categories) {
    private val viewModel: MoodDetailsViewModel by activityViewModels()
    /**
     * The click handler never adds a position that is already present, so a tap can only add or
     * remove one entry.
     */
    private val selectedPositions: MutableList<Int> = arrayListOf()

    private val adapter: MoodCategoriesAdapter by lazy {
        // A tap toggles the position: tapping position 3 twice adds it and then removes it. The
        // category entities are then rebuilt from the updated list.
        MoodCategoriesAdapter { position ->
            if (selectedPositions.contains(position)) {
                selectedPositions.remove(position)
            } else {
                selectedPositions.add(position)
            }
            adapter.submitCategories(MoodCategoryResources.toViewEntities(selectedPositions))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws if the base class returns any other kind of Dialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Show the sheet fully expanded
        dialog.setOnShowListener {
            (it as BottomSheetDialog)
                .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                ?.apply { BottomSheetBehavior.from(this).state = BottomSheetBehavior.STATE_EXPANDED }
        }
        return dialog
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // If the mood_selection argument is missing, the title is built with an empty label.
        val selection = arguments?.getString("mood_selection") ?: ""
        // The caller's positions seed the field; when none are passed, the selection starts empty.
        val selectedPositions: List<Int> = arguments?.getIntegerArrayList("mood-selected-position") ?: emptyList()
        this.selectedPositions.addAll(selectedPositions)
        requireView().findViewById<RecyclerView>(R.id.moodCategoriesRecyclerView).adapter = adapter
        // The title row comes first, followed by the category entities built from the current
        // positions.
        adapter.submitList(
            listOf(
                MoodCategoryTitleViewEntity(
                    title = getString(R.string.kMoodCategorySelectionTitle, selection),
                    subtitle = getString(R.string.kEditSubtitle),
                ),
            ) + MoodCategoryResources.toViewEntities(this.selectedPositions),
        )
        requireView().findViewById<FloatingActionButton>(R.id.saveCategoriesButton).setOnClickListener {
            val categories = MoodCategoryResources.selectedCategories(this.selectedPositions)
            // If no mood has been chosen in the view model, the categories are stored under
            // AWESOME.
            val moodSelection = viewModel.selectionState.value?.moodSelection ?: MoodSelection.AWESOME
            // postValue hands the value to the main thread later, while saveEnabled below is set
            // right away.
            viewModel.selectionAndCategoriesState.postValue(
                MoodSelectionAndCategories(
                    selection = moodSelection,
                    selectionLabel = viewModel.stringsProvider.getLowercaseString(moodSelection.getLabel()),
                    categories = categories,
                ),
            )
            viewModel.saveEnabled.value = true
            dismiss()
        }
    }
}
