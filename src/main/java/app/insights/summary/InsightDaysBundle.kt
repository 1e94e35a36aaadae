/*
 * Pairs a day count with a list of insight-day rows.
 */
package app.insights.summary

data class InsightDaysBundle(val days: Int, val list: List<InsightDaysViewEntity>)
