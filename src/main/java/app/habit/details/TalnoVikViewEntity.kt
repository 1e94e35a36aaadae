/*
 * Wraps the list of note view entities shown for a habit.
 */
package app.habit.details

import app.talnovik.ui.HabitNoteViewEntity

data class TalnoVikViewEntity(
    val notes: List<HabitNoteViewEntity>
)
