/*
 * Holds a habit's id and name together, as the options sheet's payload.
 */
package app.habits.manage

data class HabitBundle(val id: String, val name: String)
