/*
 * Keeps the create button's state in step with the habit name field after every edit. A null,
 * empty or whitespace-only name shows the hint and disables the button with a fixed disabled tint.
 * Any other text hides the hint, enables the button, resets its alpha to full and tints it from a
 * theme attribute through AppHelpers.themeColorRes. Only afterTextChanged does work; the other two
 * callbacks are empty.
 */
package app.habit.create.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import co.gallerel.home.R
import co.gallerel.home.habit_create.presentation.CreateHabitActivity

import com.google.android.material.floatingactionbutton.FloatingActionButton

import co.gallerel.base.AppHelpers

class HabitNameTextWatcher(private val activity: CreateHabitActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // isNullOrBlank treats a name of only spaces like an empty one, matching the trim applied
        // when a new habit is saved.
        if (s.isNullOrBlank()) {
            activity.findViewById<TextView>(R.id.createHabitHint).visibility = View.VISIBLE
            activity.findViewById<FloatingActionButton>(R.id.createHabitButton).isEnabled = false
            activity.findViewById<FloatingActionButton>(R.id.createHabitButton).backgroundTintList =
                ContextCompat.getColorStateList(activity, R.color.disabled_button)
        } else {
            activity.findViewById<TextView>(R.id.createHabitHint).visibility = View.GONE
            activity.findViewById<FloatingActionButton>(R.id.createHabitButton).isEnabled = true
            // Alpha is reset only when enabling; the disabled branch leaves whatever alpha the
            // button already had.
            activity.findViewById<FloatingActionButton>(R.id.createHabitButton).alpha = 1.0f
            activity.findViewById<FloatingActionButton>(R.id.createHabitButton).backgroundTintList =
                ContextCompat.getColorStateList(
                    activity, AppHelpers.themeColorRes(activity, R.attr.tangerineColorSeptenary)
                )
        }
    }
}
