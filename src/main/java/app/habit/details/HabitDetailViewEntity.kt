/*
 * Holds the display-ready text and state for a habit's details screen, along with the complete and
 * undo callbacks that the view invokes.
 */
package app.habit.details

data class HabitDetailViewEntity(
    val name: String,
    val currentStreak: String,
    val currentStreakMessage: String,
    val longestStreak: String,
    val longestStreakMessage: String,
    val weekCompletion: String,
    val weekSubtitle: String,
    val monthCompletion: String,
    val monthSubtitle: String,
    val yearCompletion: String,
    val yearSubtitle: String,
    val startingDate: String,
    val isUndoVisible: Boolean,
    val isCompletionEnabled: Boolean,
    val completionLabel: String,
    @JvmField
    val completeAction: (() -> Unit),
    val undoLabel: String,
    @JvmField
    val undoAction: (() -> Unit)
)
