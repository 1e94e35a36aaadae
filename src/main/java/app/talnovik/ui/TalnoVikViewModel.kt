/*
 * Holds state for the single-note screen. It has LiveData for the note and its images, and a
 * one-shot event for the loading, error or success state. The caller passes in the repository,
 * date, subscription, image and analytics dependencies.
 */
package app.talnovik.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.EventListener
import app.cache.model.DateHelper
import app.data.SingleLiveEvent
import app.habit.notes.images.NoteImageCapture
import app.habit.notes.images.NoteImageViewEntity
import app.habit.repository.HabitsRepository
import co.gallerel.home.premium.domain.GetUserSubscriptionStatus

class TalnoVikViewModel(val habitsRepository: HabitsRepository,
                          val dateTimeProvider: DateHelper,
                          val getUserSubscriptionStatus: GetUserSubscriptionStatus,
                          val imagesStore: NoteImageCapture,
                          val analytics: EventListener) : ViewModel() {

    val noteState = MutableLiveData<HabitNoteViewEntity>()
    val images = MutableLiveData<List<NoteImageViewEntity>>()

    val uiState = SingleLiveEvent<NoteUiState>()

    /**
     * Builds a new list on each call, with one entry per path held by imagesStore.
     */
    fun imageItems() = imagesStore.imagePaths.map { path -> NoteImageViewEntity(path) }

}
