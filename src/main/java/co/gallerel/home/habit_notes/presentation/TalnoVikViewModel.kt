package co.gallerel.home.habit_notes.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.gallerel.analytics.Analytics
import app.analytics.AnalyticsEvent
import co.gallerel.core.time.DateTimeProvider
import app.habit.repository.HabitsRepository
import app.habit.domain.Note
import app.habit.notes.images.NoteImageEntity
import co.gallerel.home.habit_notes.presentation.images.NoteImagesStore
import co.gallerel.home.premium.GetUserSubscriptionStatus
import app.premium.model.PurchaseStatus
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class TalnoVikViewModel(
    private val habitsRepository: HabitsRepository,
    private val dateTimeProvider: DateTimeProvider,
    private val getUserSubscriptionStatus: GetUserSubscriptionStatus,
    private val imagesStore: NoteImagesStore,
    private val analytics: Analytics
) : ViewModel() {

    val noteState = MutableLiveData<HabitNoteViewEntity>()
    val images = MutableLiveData<List<NoteImageEntity>>()
    val uiState = MutableLiveData<NoteUiState>()

    fun imageItems(): List<NoteImageEntity> = imagesStore.imagePaths.map { NoteImageEntity(it) }

    fun createNote(habitId: String, text: String) {
        viewModelScope.launch {
            // now() is called three times, so created, modified and updatedAt can differ by a few
            // milliseconds.
            val note = Note(
                habitId = habitId,
                created = dateTimeProvider.now().timestamp,
                modified = dateTimeProvider.now().timestamp,
                text = text,
                images = imagesStore.imagePaths,
                updatedAt = dateTimeProvider.now().timestamp
            )

            habitsRepository.saveNote(note)
            analytics.log(AnalyticsEvent.SingleEvent("noteCreated"))

            // viewModelScope runs on the main dispatcher, so setting value directly is allowed
            // here.
            uiState.value = NoteUiState.ErrorState
        }
    }

    fun deleteImage(noteId: String?) {
        // only an already stored note needs its image list saved again
        noteId?.let {
            viewModelScope.launch {
                val noteToUpdate = habitsRepository.getNote(noteId)

                // If the id matches no stored note, nothing is saved or logged.
                if (noteToUpdate != null) {
                    val updatedNote = noteToUpdate.copy(
                        modified = dateTimeProvider.now().timestamp,
                        images = imagesStore.imagePaths,
                        updatedAt = dateTimeProvider.now().timestamp
                    )
                    habitsRepository.saveNote(updatedNote)
                    analytics.log(AnalyticsEvent.SingleEvent("noteEdited"))
                }
            }
        }
    }

    fun deleteNote(noteId: String) {
        viewModelScope.launch {
            habitsRepository.archiveHabit(noteId)
            analytics.log(AnalyticsEvent.SingleEvent("noteDeleted"))
        }
    }

    fun openPhotosOrPremiumScreen() {
        viewModelScope.launch {
            val premiumStatus = getUserSubscriptionStatus.observe()
            // collect keeps running for every new status until viewModelScope is cancelled. Each
            // call adds another collector. Active maps to LoadingState, and any other status maps
            // to SuccessState.
            premiumStatus.collect { status ->
                when (status) {
                    is PurchaseStatus.Active -> {
                        uiState.value = NoteUiState.LoadingState
                    }
                    else -> {
                        uiState.value = NoteUiState.SuccessState
                    }
                }
            }
        }
    }

    fun retrieveNote(noteId: String) {
        viewModelScope.launch {
            // fetch the note by id
            val note = habitsRepository.getNote(noteId)
            // If the note is missing, nothing is posted and observers keep their previous values.
            if (note != null) {
                noteState.value = HabitNoteViewEntity(
                    habitId = note.id,
                    date = note.modified,
                    time = note.modified,
                    content = note.text,
                    nrImages = note.images.count(),
                    images = note.images.map { NoteImageEntity(it) }
                )

                // This appends to the shared store without clearing it, so calling it twice for
                // one note lists its images twice. The images LiveData then reflects the whole
                // store.
                imagesStore.imagePaths.addAll(note.images )

                images.value = imageItems()
            }
        }
    }

    fun updateNote(noteId: String, text: String) {
        viewModelScope.launch {
            val noteToUpdate = habitsRepository.getNote(noteId)
            // If the note is missing, nothing is saved and uiState is left unchanged.
            if (noteToUpdate != null) {
                val updatedNote = noteToUpdate.copy(
                    modified = dateTimeProvider.now().timestamp,
                    text = text,
                    images = imagesStore.imagePaths,
                    updatedAt = dateTimeProvider.now().timestamp
                )
                habitsRepository.saveNote(updatedNote)
                analytics.log(AnalyticsEvent.SingleEvent("noteEdited"))

                uiState.value = NoteUiState.ErrorState

            }
        }
    }

}
