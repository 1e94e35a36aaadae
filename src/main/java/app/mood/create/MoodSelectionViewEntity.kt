/*
 * Result of buildSelection: the mood plus its day sentence and date title.
 */
package app.mood.create

import co.gallerel.mood.domain.MoodSelection

data class MoodSelectionViewEntity(
    val moodSelection: MoodSelection,
    val moodSelectionAndDateLabel: String,
    val dateTitle: String
)
