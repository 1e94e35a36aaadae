/*
 * Backs the note editor screen: it creates, loads, updates and deletes habit notes through the
 * repository and records an analytics event after each write. imagesStore.imagePaths is the shared
 * working list of image paths. retrieveNote refills it from a stored note, deleteImage shrinks it,
 * and creating, updating and deleting an image save it as the note's images. Results reach the UI
 * through LiveData: noteState for the loaded note, images for the image list, and uiState for
 * screen transitions. Every repository call runs in viewModelScope, so any pending work is
 * cancelled when the ViewModel is cleared.
 */
package co.gallerel.home.habit_notes.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.EventListener
import app.analytics.AnalyticsEvent
import app.cache.model.DateHelper
import app.data.SingleLiveEvent
import app.habit.repository.HabitsRepository
import app.habit.repository.domain.NoteDomainEntity
import app.habit.notes.images.NoteImageViewEntity
import app.talnovik.ui.HabitNoteViewEntity
import app.talnovik.ui.NoteUiState
import app.habit.notes.images.NoteImageCapture
import co.gallerel.home.premium.domain.GetUserSubscriptionStatus
import app.premium.model.PurchaseStatus
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.joda.time.LocalDateTime
import javax.inject.Inject

class TalnoVikViewModel @Inject constructor(
    private val habitsRepository: HabitsRepository,
    private val dateTimeProvider: DateHelper,
    private val getUserSubscriptionStatus: GetUserSubscriptionStatus,
    val imagesStore: NoteImageCapture,
    private val analytics: EventListener
) : ViewModel() {

    val noteState = MutableLiveData<HabitNoteViewEntity>()
    val images = MutableLiveData<List<NoteImageViewEntity>>()
    val uiState = SingleLiveEvent<NoteUiState>()

    /**
     * Wraps each stored path in a view entity; it is rebuilt after every change to the store so
     * that images reflects the change.
     */
    fun imageItems(): List<NoteImageViewEntity> = imagesStore.imagePaths.map { NoteImageViewEntity(it) }

    fun createNote(habitId: String, text: String) {
        viewModelScope.launch {
            // Timestamps use local time at minute resolution. Each now() call is separate, so
            // created, modified and updatedAt can differ by a minute when a minute boundary passes
            // between the calls.
            val note = NoteDomainEntity(
                habitId = habitId,
                created = LocalDateTime.now().toString("yyyy-MM-dd HH:mm"),
                modified = LocalDateTime.now().toString("yyyy-MM-dd HH:mm"),
                text = text,
                images = imagesStore.imagePaths,
                updatedAt = LocalDateTime.now().toString("yyyy-MM-dd HH:mm")
            )

            // The analytics event and the uiState update run only after saveNote returns; if it
            // throws, neither is reached.
            habitsRepository.saveNote(note)
            analytics.onEvent(AnalyticsEvent.Single("noteCreated"))

            uiState.value = NoteUiState.ErrorState
        }
    }

    fun deleteImage(image: NoteImageViewEntity, noteId: String?) {
        // The store and the images LiveData change right away, before the save below and
        // regardless of its outcome.
        imagesStore.imagePaths.remove(image.imagePath)
        images.value = imageItems()
        // only an already stored note needs its image list saved again
        noteId?.let {
            viewModelScope.launch {
                val noteToUpdate = habitsRepository.getNote(noteId)

                // If the id matches no stored note, nothing is saved and no event is sent.
                if (noteToUpdate != null) {
                    val updatedNote = noteToUpdate.copy(
                        modified = LocalDateTime.now().toString("yyyy-MM-dd HH:mm"),
                        images = imagesStore.imagePaths,
                        updatedAt = LocalDateTime.now().toString("yyyy-MM-dd HH:mm")
                    )
                    habitsRepository.saveNote(updatedNote)
                    analytics.onEvent(AnalyticsEvent.Single("noteEdited"))
                }
            }
        }
    }

    fun deleteNote(noteId: String) {
        viewModelScope.launch {
            habitsRepository.deleteNote(noteId)
            analytics.onEvent(AnalyticsEvent.Single("noteDeleted"))
        }
    }

    fun openPhotosOrPremiumScreen() {
        viewModelScope.launch {
            val premiumStatus = getUserSubscriptionStatus.retrieve()
            // The status flow emits once and closes. Active maps to LoadingState, and any other
            // status maps to SuccessState.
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
            if (note != null) {
                // Both date and time come from the modified stamp, and nrImages equals the number
                // of stored paths.
                noteState.value = HabitNoteViewEntity(
                    id = note.id,
                    date = note.modified,
                    time = note.modified,
                    content = note.text,
                    nrImages = note.images.count(),
                    images = note.images.map { NoteImageViewEntity(it) }
                )

                // The store is refilled from the note, so loading it again does not list its
                // images twice.
                imagesStore.imagePaths.clear()
                imagesStore.imagePaths.addAll(note.images )

                images.value = imageItems()
            }
        }
    }

    fun updateNote(noteId: String, text: String) {
        viewModelScope.launch {
            val noteToUpdate = habitsRepository.getNote(noteId)
            // A missing note leaves everything unchanged, with no event and no uiState update.
            // Otherwise, the text and the current image store replace the note's own, and copy
            // keeps every other field as stored.
            if (noteToUpdate != null) {
                val updatedNote = noteToUpdate.copy(
                    modified = LocalDateTime.now().toString("yyyy-MM-dd HH:mm"),
                    text = text,
                    images = imagesStore.imagePaths,
                    updatedAt = LocalDateTime.now().toString("yyyy-MM-dd HH:mm")
                )
                habitsRepository.saveNote(updatedNote)
                analytics.onEvent(AnalyticsEvent.Single("noteEdited"))

                uiState.value = NoteUiState.ErrorState

            }
        }
    }

}
