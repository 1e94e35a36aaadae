/*
 * Groups a MoodSelection with a label string in one value with data-class equality.
 */
package app.mood.selection

import co.gallerel.mood.domain.MoodSelection

data class MoodSelectionAndLabel(
    val moodSelection: MoodSelection,
    val lowerCaseLabel: String,
)
