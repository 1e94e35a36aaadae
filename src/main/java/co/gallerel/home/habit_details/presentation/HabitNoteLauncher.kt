/*
 * Click handler that opens one of two note screens, chosen by the mode given at construction. The
 * context must be an Activity and extra a String, since both are cast unchecked. The chosen screen
 * receives extra under EXTRA_STRING and is started for a result.
 */
package co.gallerel.home.habit_details.presentation

import android.app.Activity
import android.content.Intent
import android.view.View

class HabitNoteLauncher(
    @JvmField val mode: Int,
    @JvmField val context: Any?,
    @JvmField val extra: Any?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Mode 0 opens CreateHabitNoteActivity and mode 1 opens ShowTalnoVikActivity.
        when (mode) {
            CREATE_HABIT_NOTE_LAUNCHER -> {
                (context as Activity).let {
                    // Using the caller's own package name with a class path built from
                    // CO_GALLEREL_HOME targets a screen inside this app without a compile-time
                    // reference.
                    val intent = Intent().setClassName(
                        it.packageName,
                        "${CO_GALLEREL_HOME}.habit_notes.presentation.CreateHabitNoteActivity"
                    )
                    intent.putExtra(EXTRA_STRING, extra as String)
                    // The result returns to this Activity's onActivityResult with request code
                    // 12345.
                    it.startActivityForResult(intent, SAVE_HABIT_NOTE)
                }

            }
            SHOW_HABIT_NOTE_LAUNCHER -> {
                (context as Activity).let {
                    val intent = Intent().setClassName(
                        it.packageName,
                        "${CO_GALLEREL_HOME}.habit_notes.presentation.ShowTalnoVikActivity"
                    )
                    intent.putExtra(EXTRA_STRING, extra as String)
                    it.startActivityForResult(intent, SAVE_HABIT_NOTE)
                }
            }
            else -> throw NullPointerException()
        }
    }

    companion object {
        const val CREATE_HABIT_NOTE_LAUNCHER = 0
        const val SHOW_HABIT_NOTE_LAUNCHER = 1
        const val CO_GALLEREL_HOME = "co.gallerel.home"
        const val EXTRA_STRING = "extra-string"
        /**
         * Both modes use this same request code.
         */
        const val SAVE_HABIT_NOTE = 12345
    }
}
