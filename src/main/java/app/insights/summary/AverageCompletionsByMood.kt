/*
 * Holds a mood and its average completions, both as display strings.
 */
package app.insights.summary

data class AverageCompletionsByMood(val mood: String, val averageCompletions: String)
