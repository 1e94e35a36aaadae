package app.home.presenter

import app.habit.repository.domain.HabitOnDayDomainEntity
import app.home.ordering.ReminderTimeComparator
import app.home.ordering.RepetitionLabelFormatter
import co.gallerel.home.R
import co.gallerel.home.main.presentation.habits.HabitsTabs

class HabitCardMapper(
    private val repetitionLabelFormatter: RepetitionLabelFormatter
) {

    /**
     * Builds one card for a habit on the given date and tab.
     */
    fun toViewEntity(
        habitOnDay: HabitOnDayDomainEntity,
        date: String,
        tab: HabitsTabs
    ): HabitCard {
        val habit = habitOnDay.habit
        val repetitionLabel = repetitionLabelFormatter.formatRepetition(habit.repetition)
        // The raw enum constant name, not a localized string.
        val timeOfDayLabel = habit.timeOfDay.name
        val currentStreak = habitOnDay.currentStreak
        // The first repetition kind uses the plain streak label, the other two the week streak label
        val streakLabel = when (habit.repetition.repetition.ordinal) {
            // Relies on the declaration order of the repetition enum. Reordering it changes
            // labels, and a fourth constant throws.
            0 -> repetitionLabelFormatter.stringsProvider.getString(R.string.kHabitCellStreak, currentStreak.streak)
            1 -> repetitionLabelFormatter.stringsProvider.getString(R.string.kHabitCellWeekStreak, currentStreak.streak)
            2 -> repetitionLabelFormatter.stringsProvider.getString(R.string.kHabitCellWeekStreak, currentStreak.streak)
            else -> throw NoWhenBranchMatchedException()
        }
        // Reminders are sorted with ReminderTimeComparator, and each formatted time gets ", "
        // appended. The trailing separator is then dropped, so two reminders give "t1, t2, " then
        // "t1, t2". No reminders give "".
        val reminderLabel =
            if (habit.reminders.isNotEmpty()) {
                habit.reminders.toList().sortedWith(ReminderTimeComparator()).fold("") { acc, time ->
                    acc.plus("${repetitionLabelFormatter.dateTimeProvider.formatTime(time.hour, time.minute)}, ")
                }.removeSuffix(", ")
            } else ""
        return HabitCard(
            id = habit.id,
            date = date,
            tab = tab,
            repetitionLabel = repetitionLabel,
            timeOfDayLabel = timeOfDayLabel,
            titleText = habit.name,
            streakLabel = streakLabel,
            reminderLabel = reminderLabel,
            completionTotal = habit.numberOfCompletionsADay,
            completionProgress = habitOnDay.numberOfCompletions
        )
    }
}
