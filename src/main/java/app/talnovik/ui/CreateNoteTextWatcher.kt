/*
 * Keeps the hint and the save button in step with the note text after every edit. Empty or
 * whitespace-only text shows the hint and disables the button with the disabled tint. Any other
 * text hides the hint and enables the button with a tint taken from the theme.
 */
package app.talnovik.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import co.gallerel.home.R
import co.gallerel.home.habit_notes.presentation.CreateHabitNoteActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import co.gallerel.base.AppHelpers

class CreateNoteTextWatcher(private val activity: CreateHabitNoteActivity) : TextWatcher {

    /**
     * Only the final state of the text matters here, so this callback and the next one do nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // isNullOrBlank is also true for null and for text made only of spaces or line breaks, so
        // such text leaves the button disabled.
        if (s.isNullOrBlank()) {
            activity.findViewById<TextView>(R.id.habitNoteHintView).visibility = View.VISIBLE
            activity.findViewById<FloatingActionButton>(R.id.saveHabitNoteButton).let {
                it.isEnabled = false
                it.backgroundTintList = ContextCompat.getColorStateList(activity, R.color.disabled_button)
            }
        } else {
            // GONE rather than INVISIBLE, so the hint takes up no layout space while text is
            // present.
            activity.findViewById<TextView>(R.id.habitNoteHintView).visibility = View.GONE
            activity.findViewById<FloatingActionButton>(R.id.saveHabitNoteButton).let {
                it.isEnabled = true
                // resolves the theme attribute to a color resource
                it.backgroundTintList = ContextCompat.getColorStateList(activity, AppHelpers.themeColorRes(activity, R.attr.tangerineColorSeptenary))
            }
        }
    }

}
