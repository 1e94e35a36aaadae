/*
 * Pairs a mood feeling with how often it occurs, as display text.
 */
package app.insights.summary

import app.mood.feeling.view.MoodFeelingViewEntity

data class FrequentFeelingViewEntity(
    val feeling: MoodFeelingViewEntity,
    val frequency: String
)
