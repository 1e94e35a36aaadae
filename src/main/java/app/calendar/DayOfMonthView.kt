/*
 * Holds a label text, an icon image and a subtitle text together.
 */
package app.calendar

import android.widget.ImageView
import android.widget.TextView

data class DayOfMonthView(
    val label: TextView,
    val icon: ImageView,
    val subtitle: TextView
)
