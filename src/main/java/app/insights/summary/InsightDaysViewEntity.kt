/*
 * An insight-day row; a null mood displays a question mark.
 */
package app.insights.summary

import co.gallerel.mood.domain.MoodSelection

data class InsightDaysViewEntity(val mood: MoodSelection?, val daysFrequency: String)
