/*
 * Shows a bottom sheet for editing a mood note. The editor starts with the "mood-notes-extra"
 * text, and the hint view shows the "hint-extra" text only while the note is blank. Save writes
 * the note and a placeholder into the activity-scoped MoodDetailsViewModel. The placeholder is
 * built from the date and the current mood selection. Save then enables saving and dismisses the
 * sheet. The dialog is forced into the expanded state each time it is shown.
 */
package co.gallerel.home.daily_mood.presentation.mood_notes

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.mood.create.MoodDetailsViewModel
import app.mood.create.MoodNotesAndHint
import app.alert.BottomSheetFragment
import co.gallerel.home.R
import co.gallerel.mood.domain.MoodSelection
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText

class MoodNotesBottomSheetFragment : BottomSheetFragment(R.layout.bottom_sheet_mood_notes) {
    /**
     * Missing arguments become empty strings.
     */
    private val date by lazy { arguments?.getString("date-extra") ?: "" }
    private val notes by lazy { arguments?.getString("mood-notes-extra") ?: "" }
    private val hint by lazy { arguments?.getString("hint-extra") ?: "" }

    private val viewModel by activityViewModels<MoodDetailsViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Sets the sheet to expanded once the dialog is on screen.
            setOnShowListener(ExpandOnShowListener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextInputEditText>(R.id.moodNotesEditText).run {
            // The watcher is added before append(notes), so non-blank prefilled notes fire it and
            // hide the hint right away.
            addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Whitespace-only text counts as blank, so "   " keeps the hint visible.
                        requireView().findViewById<TextView>(R.id.moodNotesHintView).isVisible = s.toString().isBlank()
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }
                },
            )
            append(notes)
        }

        requireView().findViewById<TextView>(R.id.moodNotesHintView).text = hint

        requireView().findViewById<FloatingActionButton>(R.id.saveNoteButton).setOnClickListener {
            val note = requireView().findViewById<TextInputEditText>(R.id.moodNotesEditText).text.toString()
            // The stored hint is rebuilt from the date and selection, not copied from the hint
            // argument. With no selection it uses AWESOME.
            viewModel.notesAndHintState.value = MoodNotesAndHint(
                notes = note,
                hint = viewModel.buildNotePlaceholder(date, viewModel.selectionState.value?.moodSelection ?: MoodSelection.AWESOME),
            )
            // Set to true on every save, even if the note is blank or unchanged.
            viewModel.saveEnabled.value = true
            this@MoodNotesBottomSheetFragment.dismiss()
        }
    }

    /**
     * Stateless singleton, so the same instance can serve every dialog.
     */
    private object ExpandOnShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface?) {
            // This listener is only set on the BottomSheetDialog built in onCreateDialog, so the cast holds.
            val bottomSheetDialog = dialog as BottomSheetDialog
            // If the sheet container is not found, the dialog keeps its current state.
            val container = bottomSheetDialog.findViewById<FrameLayout>(
                com.google.android.material.R.id.design_bottom_sheet,
            ) ?: return
            BottomSheetBehavior.from(container).setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }
}
