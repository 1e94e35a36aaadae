package app.talnovik.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.habit.repository.HabitsRepository

/**
 * notesState holds no value until a list is posted to it.
 */
class TalnoVikListViewModel(val habitsRepository: HabitsRepository) : ViewModel() {

    val notesState = MutableLiveData<List<HabitNoteViewEntity>>()

}
