/*
 * Builds the view entity for a habit's detail screen from one habit-on-day record and a chosen
 * day. It asks three injected use cases for the week, month and year completion counts and totals.
 * It then formats the streaks, ratios and subtitles through the string provider and date helper,
 * and sets the visibility, enablement and labels of the buttons. The two click callbacks pass
 * through unchanged into the entity.
 */
package co.gallerel.home.habit_details.presentation

import app.cache.model.DateHelper
import app.cache.model.DayEntity
import app.data.StringProvider
import app.habit.details.HabitDetailViewEntity
import app.habit.domain.StreakDomainEntity
import app.habit.repository.domain.HabitOnDayDomainEntity
import co.gallerel.habits.domain.RetrieveCompletionsForMonth
import co.gallerel.habits.domain.RetrieveCompletionsForWeek
import co.gallerel.habits.domain.RetrieveCompletionsForYear
import co.gallerel.habits.domain.model.HabitStatus
import co.gallerel.home.R
import javax.inject.Inject

class HabitDetailMapper @Inject constructor(
    private val retrieveCompletionsForWeek: RetrieveCompletionsForWeek,
    private val retrieveCompletionsForMonth: RetrieveCompletionsForMonth,
    private val retrieveCompletionsForYear: RetrieveCompletionsForYear,
    private val stringsProvider: StringProvider,
    private val dateTimeProvider: DateHelper,
) {


    suspend fun toHabitDetailViewEntity(
        habitOnDay: HabitOnDayDomainEntity,
        date: DayEntity,
        onCompleteClick: () -> Unit,
        onUndoClick: () -> Unit
    ): HabitDetailViewEntity {
        // Each use case returns a pair that is split into completions and total. The three calls
        // run one after another in this suspend function, each with the same habit and date.
        val (completionsForThisWeek, totalWeek) = retrieveCompletionsForWeek.completionsForThisWeek(
            habitOnDay,
            date
        )
        val (completionsForThisMonth, totalMonth) = retrieveCompletionsForMonth.completionsForThisMonth(
            habitOnDay,
            date
        )
        val (completionsForThisYear, totalYear) = retrieveCompletionsForYear.completionsForThisYear(
            habitOnDay,
            date
        )
        // Ratios render as completions over total, for example "2/5". Undo shows when the habit
        // has at least one completion and the date equals today, or whenever the habit is skipped,
        // whatever the date. Completion is enabled only for a date that is not in the future while
        // completions stay below the daily target. For example, 2 of 3 enables it and 3 of 3
        // disables it.
        return HabitDetailViewEntity(
            name = habitOnDay.habit.name,
            currentStreak = habitOnDay.currentStreak.length.toString(),
            currentStreakMessage = getCurrentStreakMessage(habitOnDay.currentStreak.length),
            longestStreak = habitOnDay.longestStreak.length.toString(),
            longestStreakMessage = getLongestStreakMessage(
                habitOnDay.longestStreak,
                dateTimeProvider,
                stringsProvider
            ),
            weekCompletion = "$completionsForThisWeek/$totalWeek",
            weekSubtitle = getWeekMessage(
                completionsForThisWeek,
                totalWeek,
                stringsProvider
            ),
            monthCompletion = "$completionsForThisMonth/$totalMonth",
            monthSubtitle = getMonthMessage(
                completionsForThisMonth,
                totalMonth,
                stringsProvider
            ),
            yearCompletion = "$completionsForThisYear/$totalYear",
            yearSubtitle = stringsProvider.getString(R.string.kThisYearMessage),
            startingDate = dateTimeProvider.getMonthAndYear(habitOnDay.habit.startingDate),
            isUndoVisible = (habitOnDay.numberOfCompletions > 0 && dateTimeProvider.today() == date) || habitOnDay.status == HabitStatus.SKIPPED,
            isCompletionEnabled = !dateTimeProvider.isFuture(date) && habitOnDay.numberOfCompletions < habitOnDay.habit.numberOfCompletionsADay,
            completionLabel = stringsProvider.getFormattedString(
                R.string.kCompleteButton,
                habitOnDay.numberOfCompletions,
                habitOnDay.habit.numberOfCompletionsADay,
                dateTimeProvider.getMonthAndYear(date)
            ),
            completeAction = onCompleteClick,
            undoLabel = if (habitOnDay.status == HabitStatus.SKIPPED) stringsProvider.getString(
                R.string.kToastUndo
            ) else stringsProvider.getString(R.string.kUndoCompletionCellTitle),
            undoAction = onUndoClick,
        )
    }

    // Streaks of one to three days get the short-streak message.
    private fun getCurrentStreakMessage(streakLength: Int): String = when (streakLength) {
        // A zero streak shares the no-streak string with the fallback for the longest streak.
        0 -> stringsProvider.getString(R.string.kNoStreakMessage)
        // Any length above three reaches the else branch, and so does any negative length.
        1, 2, 3 -> stringsProvider.getString(R.string.kShortStreaksMessage)
        else -> stringsProvider.getString(R.string.kHabitDetailCurrentStreakDescription)
    }

    /**
     * Formats a non-zero longest streak as a month-and-year range, start then end, with each date
     * wrapped in a DayEntity. A streak within one month gives the same text on both sides of the
     * dash.
     */
    private fun getLongestStreakMessage(
        longestStreak: StreakDomainEntity,
        dateTimeProvider: DateHelper,
        stringsProvider: StringProvider
    ): String = if (longestStreak.length != 0) {
        dateTimeProvider.getMonthAndYear(DayEntity(longestStreak.startDate)) + " - " +
            dateTimeProvider.getMonthAndYear(DayEntity(longestStreak.endDate))
    } else {
        stringsProvider.getString(R.string.kNoStreakMessage)
    }

    /**
     * Order matters here. Zero over zero is caught first, or it would match completions == total
     * and show the all-done message. Any other mismatch, including completions above total, gives
     * the partial message.
     */
    private fun getWeekMessage(completions: Int, total: Int, stringsProvider: StringProvider): String = when {
        completions == 0 && total == 0 -> stringsProvider.getString(R.string.kNoHabitsThisWeekMessage)
        completions == total -> stringsProvider.getString(R.string.kAllThisWeekMessage)
        else -> stringsProvider.getString(R.string.kSomeThisWeekMessage)
    }

    /**
     * Uses the same branch order as the week message, with the month strings.
     */
    private fun getMonthMessage(completions: Int, total: Int, stringsProvider: StringProvider): String = when {
        completions == 0 && total == 0 -> stringsProvider.getString(R.string.kNoHabitsThisMonthMessage)
        completions == total -> stringsProvider.getString(R.string.kAllThisMonthMessage)
        else -> stringsProvider.getString(R.string.kSomeThisMonthMessage)
    }
}

/**
 * Reads the streak field. Both the current and the longest streak use it for their displayed
 * length.
 */
private val StreakDomainEntity.length: Int get() = streak
