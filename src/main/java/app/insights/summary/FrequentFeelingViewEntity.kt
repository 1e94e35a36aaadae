package app.insights.summary

import app.mood.create.feeling.FeelingOption

/**
 * Frequency is display text, already formatted; nothing here counts occurrences.
 */
data class FrequentFeelingViewEntity(
    val feeling: FeelingOption,
    val frequency: String
)
