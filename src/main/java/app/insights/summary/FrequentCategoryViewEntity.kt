package app.insights.summary

import app.mood.create.category.InsightCategory

/**
 * Frequency is display text, already formatted; nothing here counts occurrences.
 */
data class FrequentCategoryViewEntity(
    val category: InsightCategory,
    val frequency: String
)
