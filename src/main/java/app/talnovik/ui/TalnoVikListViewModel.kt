/*
 * Loads all notes of a habit and publishes them as view entities. Call retrieveAllTalnoVik, then
 * observe notesState to receive the list.
 */
package app.talnovik.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.habit.notes.images.NoteImageViewEntity
import app.habit.repository.HabitsRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class TalnoVikListViewModel @Inject constructor(val habitsRepository: HabitsRepository) : ViewModel() {

    val notesState = MutableLiveData<List<HabitNoteViewEntity>>()

    fun retrieveAllTalnoVik(habitId: String) {
        viewModelScope.launch {
            // Setting value needs the main thread, which viewModelScope's dispatcher provides. The
            // note's modified value fills the date field.
            notesState.value = habitsRepository.getNotes(habitId).map { note ->
                HabitNoteViewEntity(note.id, note.modified, "", note.text, note.images.size,
                    note.images.map { NoteImageViewEntity(it) })
            }
        }
    }

}
