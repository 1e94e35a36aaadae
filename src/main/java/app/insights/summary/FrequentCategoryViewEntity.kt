/*
 * Pairs a mood category with how often it occurs, as display text.
 */
package app.insights.summary

import app.mood.categories.ui.MoodCategoryViewEntity

data class FrequentCategoryViewEntity(
    val category: MoodCategoryViewEntity,
    val frequency: String
)
