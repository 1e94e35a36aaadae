/*
 * Bundles the mood being edited with each section of detail-screen state: selection labels,
 * categories, feelings and notes.
 */
package app.mood.create

import app.mood.repository.MoodDomainEntity

data class DailyMoodDetailsViewEntity(
    val mood: MoodDomainEntity,
    val selection: MoodSelectionViewEntity,
    val selectionAndCategories: MoodSelectionAndCategories,
    val feelingsAndLabel: MoodFeelingsAndLabel,
    val notesAndHint: MoodNotesAndHint
)
