/*
 * Groups a mood selection, its display label and a list of mood categories.
 */
package app.mood.create

import co.gallerel.mood.domain.MoodCategory
import co.gallerel.mood.domain.MoodSelection

data class MoodSelectionAndCategories(
    val selection: MoodSelection,
    val selectionLabel: String,
    val categories: List<MoodCategory>
)
