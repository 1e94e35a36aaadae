/*
 * Describes what one day shows: label text and styling, an icon drawable resource, a subtitle and
 * a weekday. Every field has a default.
 */
package app.calendar

import androidx.annotation.DrawableRes
import co.gallerel.design.common.DayOfWeek

data class DayOfMonthViewEntity(
    val label: String = "",
    val labelBackground: LabelBackground = LabelBackground.SolidLabelBackground,
    val labelColor: LabelColor = LabelColor.DarkLabelColor,
    @DrawableRes val icon: Int = 0,
    val subtitle: String = "",
    val dayOfWeek: DayOfWeek = DayOfWeek.MON
)
