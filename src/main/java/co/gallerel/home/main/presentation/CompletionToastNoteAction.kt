/*
 * Callback for a completion toast's note button. It holds the fragment and the completion event
 * and, when invoked, starts the note screen by class name, passing the habit id.
 */
package co.gallerel.home.main.presentation

import app.home.HomeNavigationEvent
import android.content.Intent

internal class CompletionToastNoteAction internal constructor(
    private val fragment: HomeFragment,
    private val data: HomeNavigationEvent.HabitCompletion
) : () -> Unit {

    /**
     * Opens the habit note screen for this habit.
     */
    override fun invoke() {
        // requireActivity throws IllegalStateException if the fragment is detached when the action
        // runs.
        fragment.requireActivity().let { activity ->
            val habitId = data.habitId
            // Resolved by name at runtime, so renaming that activity breaks this without a compile
            // error.
            val intent = Intent().setClassName(
                activity.packageName,
                "co.gallerel.home.habit_notes.presentation.CreateHabitNoteActivity"
            )
            // The habit id travels under the key extra-string, which the receiving screen has to
            // read.
            intent.putExtra("extra-string", habitId)
            // The result goes to the activity with request code 12345.
            activity.startActivityForResult(intent, 12345)
        }
    }
}
