package app.talnovik.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import co.gallerel.home.R
import co.gallerel.home.habit_notes.presentation.CreateHabitNoteActivity
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.launch

/**
 * Creates or updates the note on the view model's coroutine scope.
 */
class CreateNoteSaveClickListener(private val activity: CreateHabitNoteActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val viewModel = activity.viewModel
        // Throws if habitId has no value yet, so a save click must not come before it is set.
        val habitId = activity.habitId.value!!
        val noteId = activity.noteId

        val text = activity.findViewById<TextInputEditText>(R.id.habitNoteEditText).text.toString()

        // an existing note is updated, otherwise a new one is created
        noteId?.let {
            // Uses the noteId read above, so a later change to activity.noteId does not affect
            // this click.
            viewModel.viewModelScope.launch { updateNote(viewModel, noteId, text) }
        } ?: run {
            viewModel.viewModelScope.launch { createNote(viewModel, habitId, text) }
        }
    }

}
