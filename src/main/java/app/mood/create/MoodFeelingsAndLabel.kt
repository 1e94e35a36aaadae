/*
 * Pairs a list of mood feelings with their title label text.
 */
package app.mood.create

import co.gallerel.mood.domain.MoodFeeling

data class MoodFeelingsAndLabel(val feelings: List<MoodFeeling>, val feelingsTitleLabel: String)
