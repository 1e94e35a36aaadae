/*
 * Turns a mood selection and a date string into localized screen text. Each builder wraps the date
 * in a DayEntity and asks dateProvider.getDayLabel whether it is today, yesterday or another day.
 * It then picks a string resource for that case and fills in the mood label, lowercased through
 * stringsProvider. The builders keep no state between calls, while the LiveData fields hold state
 * for screen observers.
 */
package app.mood.create

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.EventListener
import app.cache.model.DateHelper
import app.cache.model.DayEntity
import app.cache.model.DayLabel
import app.data.StringProvider
import app.home.presenter.HabitCard
import app.home.presenter.HabitCardMapper
import app.mood.repository.MoodRepository
import co.gallerel.habits.domain.RetrieveHabits
import co.gallerel.home.R
import co.gallerel.mood.domain.MoodSelection
import javax.inject.Inject

/**
 * Dependencies arrive through constructor injection, and stringsProvider and dateProvider supply
 * all the text and date logic used below.
 */
class MoodDetailsViewModel @Inject constructor(
    val moodRepository: MoodRepository,
    val stringsProvider: StringProvider,
    val retrieveHabits: RetrieveHabits,
    val dateProvider: DateHelper,
    val habitCardMapper: HabitCardMapper,
    val analytics: EventListener
) : ViewModel() {
    /**
     * Holds the combined details entity, while selectionState, selectionAndCategoriesState,
     * notesAndHintState and feelingsState carry the same section types one at a time.
     */
    val details = MutableLiveData<DailyMoodDetailsViewEntity>()
    val saveEnabled = MutableLiveData<Boolean>()
    val selectionState = MutableLiveData<MoodSelectionViewEntity>()
    val selectionAndCategoriesState = MutableLiveData<MoodSelectionAndCategories>()
    val notesAndHintState = MutableLiveData<MoodNotesAndHint>()
    val feelingsState = MutableLiveData<MoodFeelingsAndLabel>()
    val habitCards = MutableLiveData<List<HabitCard>>()

    /**
     * Returns the selection with two labels: a sentence pairing the day with the mood, and a title
     * for the day. For another day, both strings embed dayLabel.label, but the titles for today
     * and yesterday are fixed strings with no arguments.
     */
    fun buildSelection(selection: MoodSelection, date: String): MoodSelectionViewEntity {
        val selectionLabel = stringsProvider.getLowercaseString(selection.getLabel())
        // The mood label is the last format argument in every case, and for other days the day
        // label comes before it as an extra argument.
        val daySelectionLabel = when (val dayLabel = dateProvider.getDayLabel(DayEntity(date))) {
            is DayLabel.Today -> stringsProvider.getFormattedString(
                R.string.kMoodEditTextToday,
                selectionLabel
            )
            is DayLabel.Yesterday -> stringsProvider.getFormattedString(
                R.string.kMoodEditTextYesterday,
                selectionLabel
            )
            is DayLabel.OtherDay -> stringsProvider.getFormattedString(
                R.string.kMoodEditTextDate,
                dayLabel.label,
                selectionLabel
            )
        }
        // getDayLabel runs a second time on a fresh DayEntity, so the two labels agree only if it
        // gives the same answer for the same date.
        val dateTitle = when (val dayLabel = dateProvider.getDayLabel(DayEntity(date))) {
            is DayLabel.Today -> stringsProvider.getString(R.string.kMoodSelectionTitleToday)
            is DayLabel.Yesterday -> stringsProvider.getString(R.string.kMoodSelectionTitleYesterday)
            is DayLabel.OtherDay -> stringsProvider.getFormattedString(
                R.string.kMoodSelectionTitleDate,
                dayLabel.label
            )
        }
        return MoodSelectionViewEntity(selection, daySelectionLabel, dateTitle)
    }

    /**
     * Builds the notes hint from the single template kMoodNotePlaceholder, whose first argument
     * names the day and whose second is the lowercased mood.
     */
    fun buildNotePlaceholder(date: String, selection: MoodSelection): String {
        val day = DayEntity(date)
        val selectionLabel = stringsProvider.getLowercaseString(selection.getLabel())
        return when (val dayLabel = dateProvider.getDayLabel(day)) {
            is DayLabel.Today -> {
                val today = stringsProvider.getString(R.string.kToday)
                stringsProvider.getFormattedString(
                    R.string.kMoodNotePlaceholder,
                    today,
                    selectionLabel
                )
            }
            is DayLabel.Yesterday -> {
                val yesterday = stringsProvider.getString(R.string.kYesterday)
                stringsProvider.getFormattedString(
                    R.string.kMoodNotePlaceholder,
                    yesterday,
                    selectionLabel
                )
            }
            is DayLabel.OtherDay -> {
                // Unlike buildSelection, this names other days by month and year rather than by
                // dayLabel.label.
                val monthAndYear = dateProvider.getMonthAndYear(day)
                stringsProvider.getFormattedString(
                    R.string.kMoodNotePlaceholder,
                    monthAndYear,
                    selectionLabel
                )
            }
        }
    }
}
