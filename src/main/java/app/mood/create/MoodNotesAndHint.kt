/*
 * Holds note text together with its hint string, both non-null.
 */
package app.mood.create

data class MoodNotesAndHint(val notes: String, val hint: String)
