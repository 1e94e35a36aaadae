/*
 * Text and one action callback for an alert sheet about habits.
 */
package app.habits.manage

data class ManageHabitsViewState(
    val title: String,
    val message: String,
    val actionLabel: String,
    val action: () -> Unit,
)
