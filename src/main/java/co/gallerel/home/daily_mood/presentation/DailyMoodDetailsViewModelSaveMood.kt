/*
 * Writes back the stored mood for a date, merged with any edits held in the view model states and
 * stamped with today's date, then logs an edit event. If no mood is stored for the date, nothing
 * is saved or logged.
 */
package co.gallerel.home.daily_mood.presentation

import app.analytics.AnalyticsEvent
import app.mood.create.MoodDetailsViewModel

internal suspend fun MoodDetailsViewModel.saveMood(
    date: String
) {
    moodRepository.getById(date)
        ?.let { mood ->
            // Fields without an edited value keep the stored ones
            mood.copy(
                mood = selectionState.value?.moodSelection ?: mood.mood,
                categories = selectionAndCategoriesState.value?.categories ?: mood.categories,
                notes = notesAndHintState.value?.notes ?: mood.notes,
                feelings = feelingsState.value?.feelings ?: mood.feelings,
                updatedAt = dateProvider.today().date,
            )
        }
        ?.let {
            moodRepository.save(it)
            analytics.onEvent(AnalyticsEvent.Single("moodEdited"))
        }
}
