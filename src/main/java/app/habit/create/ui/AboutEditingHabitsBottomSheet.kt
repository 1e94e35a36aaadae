/*
 * Shows a bottom sheet with a title and message about editing habits, and forces the sheet fully
 * expanded each time the dialog appears. The dialog is configured in onCreateDialog before
 * showing, and the texts are filled in onViewCreated.
 */
package app.habit.create.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import app.alert.BottomSheetFragment

import co.gallerel.home.R

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class AboutEditingHabitsBottomSheet : BottomSheetFragment(R.layout.bottom_sheet_about_editing_habits) {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes the base fragment builds a BottomSheetDialog; any other Dialog type
        // would throw ClassCastException here.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Opens the sheet fully expanded
        dialog.setOnShowListener { di ->
            (di as BottomSheetDialog).run {
                val bottomSheetInternal =
                    findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                // findViewById can return null if the dialog has no material sheet container, in
                // which case the sheet keeps its default state.
                if (bottomSheetInternal != null) {
                    BottomSheetBehavior.from(bottomSheetInternal).state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both texts come from string resources set in code rather than from the layout.
        view.findViewById<TextView>(R.id.aboutEditingHabitTitle).text = getString(R.string.kAboutEditing)
        view.findViewById<TextView>(R.id.aboutEditingHabitMessage).text = getString(R.string.kAboutEditingText)
    }
}
