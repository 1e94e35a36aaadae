/*
 * Holds the display-ready text and counts for one habit on a given date and tab, and serves as a
 * TitledItem whose title is the habit id.
 */
package app.home.presenter

import app.home.TitledItem
import co.gallerel.home.main.presentation.habits.HabitsTabs

data class HabitCard(
    val id: String,
    val date: String,
    val tab: HabitsTabs,
    val repetitionLabel: String,
    val timeOfDayLabel: String,
    val titleText: String,
    val streakLabel: String,
    val reminderLabel: String,
    val completionTotal: Int,
    val completionProgress: Int,
) : TitledItem {

    /**
     * Anything reading TitledItem.title gets the habit id, not titleText.
     */
    override val title: String get() = itemId

    val itemId = id

    override fun toString(): String =
        "HabitCardViewEntity(id=$id, date=$date, tab=$tab, repetitionLabel=$repetitionLabel, " +
            "timeOfDayLabel=$timeOfDayLabel, title=$titleText, streakLabel=$streakLabel, " +
            "reminderLabel=$reminderLabel, completionTotal=$completionTotal, " +
            "completionProgress=$completionProgress)"
}
