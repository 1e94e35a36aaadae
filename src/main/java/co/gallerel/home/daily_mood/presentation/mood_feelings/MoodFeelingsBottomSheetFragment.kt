/*
 * Bottom sheet where the user picks feelings for a mood. It is seeded from its fragment arguments
 * and reports back to the activity-scoped MoodDetailsViewModel. Taps only change the local
 * selectedFeelingIds list and redraw the rows. Nothing reaches the view model until the save
 * button posts the chosen feelings with the existing feelings label and enables saving. The sheet
 * opens fully expanded through ExpandOnShowListener and lays out rows in a three-column grid with
 * a full-width header.
 */
package co.gallerel.home.daily_mood.presentation.mood_feelings

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.GridLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.TitledItem
import app.mood.create.MoodDetailsViewModel
import app.mood.create.MoodFeelingsAndLabel
import app.mood.feeling.view.MoodFeelingEntities
import app.mood.feeling.view.MoodFeelingTitleViewEntity
import app.mood.feeling.view.MoodFeelingsAdapter
import app.alert.BottomSheetFragment
import co.gallerel.home.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton

class MoodFeelingsBottomSheetFragment: BottomSheetFragment(R.layout.bottom_sheet_mood_feelings) {

    private val viewModel: MoodDetailsViewModel by activityViewModels()

    private val selectedFeelingIds = arrayListOf<Int>()

    private val adapter: MoodFeelingsAdapter by lazy {
        MoodFeelingsAdapter { id ->
            if (selectedFeelingIds.contains(id)) {
                selectedFeelingIds.remove(id)
            } else {
                selectedFeelingIds.add(id)
            }

            val feelings = MoodFeelingEntities.toEntities(positionsSelected = selectedFeelingIds)
            adapter.setEntities(feelings)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Without this listener the sheet would first show at its collapsed peek height.
        dialog.setOnShowListener(ExpandOnShowListener)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments give an empty title and no preselected feelings.
        val title = arguments?.getString("mood-feelings-title") ?: ""
        val selectedIds = arguments?.getIntegerArrayList("mood-selected-position") ?: emptyList()

        // Seeding the toggle list makes earlier choices render as selected, and they stay in the
        // saved result unless the user taps them off.
        selectedFeelingIds.addAll(selectedIds)

        val spanCount = 3
        val layoutManager = GridLayoutManager(requireContext(), spanCount).apply {
            generateLayoutParams(
                GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, GridLayout.CENTER),
                    GridLayout.spec(GridLayout.UNDEFINED, GridLayout.CENTER)
                )
            )
        }
        // HeaderSpanSizeLookup returns 3 for the header, so spanCount must stay 3 for the title to
        // fill exactly one row.
        layoutManager.spanSizeLookup = HeaderSpanSizeLookup()

        requireView().findViewById<RecyclerView>(R.id.moodFeelingsRecyclerView)
            .layoutManager = layoutManager

        requireView().findViewById<RecyclerView>(R.id.moodFeelingsRecyclerView)
            .adapter = adapter

        val subtitle = getString(R.string.kMoodFeelingSubtitle)
        val feelingsTitle = MoodFeelingTitleViewEntity(title = title, subtitle = subtitle)

        val moodFeelings = MoodFeelingEntities.toEntities(
            positionsSelected = selectedFeelingIds
        )

        val items = arrayListOf<TitledItem>()
        items.add(feelingsTitle)
        items.addAll(moodFeelings)

        adapter.submitList(items)

        val saveFeelingsButton = requireView().findViewById<FloatingActionButton>(R.id.saveFeelingsButton)
        saveFeelingsButton.setOnClickListener {
            val feelings = MoodFeelingEntities.selectedFeelings(positionsSelected = selectedFeelingIds)
            // The label comes from the current details, not from the sheet's title argument, and
            // is empty when there are no details.
            val feelingsLabel = viewModel.details.value?.feelingsAndLabel?.feelingsTitleLabel ?: ""

            viewModel.feelingsState.postValue(
                MoodFeelingsAndLabel(
                    feelings = feelings,
                    feelingsTitleLabel = feelingsLabel
                )
            )
            viewModel.saveEnabled.value = true
            // This is the only place in the file that writes to the view model, so a sheet closed
            // any other way discards its taps.
            dismiss()
        }
    }

}
