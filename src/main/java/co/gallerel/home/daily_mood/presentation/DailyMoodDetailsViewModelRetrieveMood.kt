/*
 * Loads the stored mood for a date and builds the details screen state from it: the selection, a
 * lowercase label with the categories, a feelings title chosen by how the date relates to today,
 * and the notes with a placeholder. The whole state goes to details in one assignment, then saving
 * is switched off and an open event is logged. If no mood is stored for the date, nothing is set
 * or logged.
 */
package co.gallerel.home.daily_mood.presentation

import app.analytics.AnalyticsEvent
import app.cache.model.DayEntity
import app.cache.model.DayLabel
import app.mood.create.DailyMoodDetailsViewEntity
import app.mood.create.MoodDetailsViewModel
import app.mood.create.MoodFeelingsAndLabel
import app.mood.create.MoodNotesAndHint
import app.mood.create.MoodSelectionAndCategories
import co.gallerel.home.R

internal suspend fun MoodDetailsViewModel.retrieveMood(
    date: String
) {
    moodRepository.getById(date)
        ?.let { mood ->
            val moodSelectionLabel = stringsProvider.getLowercaseString(mood.mood.getLabel())
            val selection = buildSelection(mood.mood, date)
            val selectionAndCategories =
                MoodSelectionAndCategories(
                    selection = mood.mood,
                    selectionLabel = moodSelectionLabel,
                    categories = mood.categories,
                )
            val dayLabel = dateProvider.getDayLabel(DayEntity(date))
            // Today and Yesterday get fixed titles, and any other day gets a title formatted with
            // the label carried by DayLabel.OtherDay.
            val feelingsTitle =
                when (dayLabel) {
                    is DayLabel.Today -> stringsProvider.getString(R.string.kMoodFeelingTitleToday)
                    is DayLabel.Yesterday -> stringsProvider.getString(R.string.kMoodFeelingTitleYesterday)
                    is DayLabel.OtherDay -> stringsProvider.getString(R.string.kMoodFeelingTitleDate, dayLabel.label)
                }
            val feelingsAndLabel = MoodFeelingsAndLabel(mood.feelings, feelingsTitle)
            val notesAndHint = buildNotePlaceholder(date, mood.mood).let { MoodNotesAndHint(mood.notes, it) }
            details.value =
                DailyMoodDetailsViewEntity(
                    mood = mood,
                    selection = selection,
                    selectionAndCategories = selectionAndCategories,
                    feelingsAndLabel = feelingsAndLabel,
                    notesAndHint = notesAndHint,
                )
            // Saving starts off disabled and is switched on again when the categories sheet stores
            // an edit.
            saveEnabled.value = false
            analytics.onEvent(AnalyticsEvent.Single("moodDetailsOpen"))
        }
}
