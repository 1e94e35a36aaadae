/*
 * Domain form of a mood entry: it has the same fields as the MoodDay row, but mood, categories and
 * feelings are typed values rather than strings.
 */
package app.mood.repository

import co.gallerel.mood.domain.MoodCategory
import co.gallerel.mood.domain.MoodFeeling
import co.gallerel.mood.domain.MoodSelection

data class MoodDomainEntity(
    val id: String,
    val date: String,
    val updatedAt: String,
    val mood: MoodSelection,
    val categories: List<MoodCategory>,
    val notes: String,
    val feelings: List<MoodFeeling>
)
