/*
 * Sealed frequency model: Daily carries one Int, and Weekly carries an Int plus a Repetition, so a
 * when can cover both cases.
 */
package app.habit.frequency

sealed class Frequency {
    data class Daily(val frequency: Int) : Frequency()
    data class Weekly(val frequency: Int, val daysAWeek: Repetition) : Frequency()
}
