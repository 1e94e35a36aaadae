/*
 * Saves the typed note on click. It reads the view model, habit id and note id from the activity,
 * takes the current text from the edit field, and starts one coroutine in the view model's scope.
 */
package app.talnovik.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import co.gallerel.home.R
import co.gallerel.home.habit_notes.presentation.CreateHabitNoteActivity
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.launch

class CreateNoteSaveClickListener(private val activity: CreateHabitNoteActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val viewModel = activity.viewModel
        val habitId = activity.habitId
        val noteId = activity.noteId

        val text = activity.findViewById<TextInputEditText>(R.id.habitNoteEditText).text.toString()

        // an existing note is updated, otherwise a new one is created
        noteId?.let {
            // The coroutine runs in viewModelScope, so it continues after the click returns but is
            // cancelled when the view model is cleared.
            viewModel.viewModelScope.launch { viewModel.updateNote(noteId, text) }
        } ?: run {
            viewModel.viewModelScope.launch { viewModel.createNote(habitId, text) }
        }
    }

}
