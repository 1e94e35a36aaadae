/*
 * Bottom sheet that lets the user pick one of five mood levels. The title, the preselected
 * position and the date come from the fragment arguments. Confirming maps the picker's MoodLevel
 * to a MoodSelection and builds a selection entity through the activity-scoped
 * MoodDetailsViewModel. It then stores that entity, enables saving and dismisses the sheet.
 */
package co.gallerel.home.daily_mood.presentation.mood_selection

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.mood.create.MoodDetailsViewModel
import app.alert.BottomSheetFragment
import co.gallerel.design.common.MoodLevel
import co.gallerel.home.R
import co.gallerel.mood.domain.MoodSelection
import kotlinx.android.synthetic.main.bottom_sheet_mood_selection.*

class MoodSelectionBottomSheetFragment: BottomSheetFragment(R.layout.bottom_sheet_mood_selection) {

    private val title: String by lazy { arguments?.getString("mood-selection-title") ?: "" }
    // A missing argument gives 0, which preselects the first mood level.
    private val selectedPosition: Int by lazy { arguments?.getInt("mood-selection-position", 0) ?: 0 }
    private val date: String by lazy { arguments?.getString("mood-selection-date") ?: "" }
    private val viewModel: MoodDetailsViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        moodPickerView.setTitle(title)
        // Subtitles follow MoodSelection declaration order, one per mood.
        val subtitles = MoodSelection.values().map { moodSelection -> getString(moodSelection.getLabel()) }
        moodPickerView.subtitles = subtitles
        // first throws NoSuchElementException if the position matches no MoodLevel ordinal.
        val selectedLevel = MoodLevel.values().first { it.ordinal == selectedPosition }
        moodPickerView.selected = selectedLevel

        moodSelectionButton.setOnClickListener {
            val moodLevel = moodPickerView.selected
            // Exhaustive mapping; for example, position 2 gives THIRD, which maps to OKAY.
            val moodSelection: MoodSelection = when(moodLevel) {
                MoodLevel.FIRST -> MoodSelection.AWESOME
                MoodLevel.SECOND -> MoodSelection.GOOD
                MoodLevel.THIRD -> MoodSelection.OKAY
                MoodLevel.FOURTH -> MoodSelection.BAD
                MoodLevel.FIFTH -> MoodSelection.TERRIBLE
            }
            val selectionViewEntity = viewModel.buildSelection(moodSelection, date)
            viewModel.selectionState.value = selectionViewEntity
            // The selection is stored first, so anything reacting to saveEnabled already sees the
            // new mood.
            viewModel.saveEnabled.value = true
            this.dismiss()
        }
    }
}
