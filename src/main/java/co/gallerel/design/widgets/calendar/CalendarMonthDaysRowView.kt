/*
 * Renders one calendar week as seven day cells inflated from a layout, each cell made of a label,
 * an icon and a subtitle. The cell views are looked up once, lazily, and kept in column order.
 * bindDays walks a week's entities in that order and hands each one to bindDay, which sets the
 * text, colours, background and visibility of a single cell. Columns with no entity are reset with
 * a default-constructed entity, so a shorter week does not keep content from an earlier bind.
 */
package co.gallerel.design.widgets.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.calendar.DayOfMonthView
import app.calendar.DayOfMonthViewEntity
import app.calendar.LabelBackground
import app.calendar.LabelColor
import co.gallerel.design.R
import co.gallerel.base.AppHelpers

class CalendarMonthDaysRowView constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Inflation must come before any cell lookup; dayViewsList is lazy, so its findViewById calls
     * run on first use, after these children exist.
     */
    init {
        inflate(context, R.layout.row_calendar_month_days, this)
    }

    /**
     * Indices 0 to 6 match the layout's item1 to item7 columns; bindDays relies on this order and
     * on there being exactly seven entries.
     */
    private val dayViewsList by lazy {
        listOf(
            DayOfMonthView(
                findViewById(R.id.item1DayOfMonthLabel),
                findViewById(R.id.item1DayOfMonthIcon),
                findViewById(R.id.item1DayOfMonthSubtitle)
            ),
            DayOfMonthView(
                findViewById(R.id.item2DayOfMonthLabel),
                findViewById(R.id.item2DayOfMonthIcon),
                findViewById(R.id.item2DayOfMonthSubtitle)
            ),
            DayOfMonthView(
                findViewById(R.id.item3DayOfMonthLabel),
                findViewById(R.id.item3DayOfMonthIcon),
                findViewById(R.id.item3DayOfMonthSubtitle)
            ),
            DayOfMonthView(
                findViewById(R.id.item4DayOfMonthLabel),
                findViewById(R.id.item4DayOfMonthIcon),
                findViewById(R.id.item4DayOfMonthSubtitle)
            ),
            DayOfMonthView(
                findViewById(R.id.item5DayOfMonthLabel),
                findViewById(R.id.item5DayOfMonthIcon),
                findViewById(R.id.item5DayOfMonthSubtitle)
            ),
            DayOfMonthView(
                findViewById(R.id.item6DayOfMonthLabel),
                findViewById(R.id.item6DayOfMonthIcon),
                findViewById(R.id.item6DayOfMonthSubtitle)
            ),
            DayOfMonthView(
                findViewById(R.id.item7DayOfMonthLabel),
                findViewById(R.id.item7DayOfMonthIcon),
                findViewById(R.id.item7DayOfMonthSubtitle)
            )
        )
    }

    fun bindDay(
        entity: DayOfMonthViewEntity,
        label: TextView,
        icon: ImageView,
        subtitle: TextView
    ) {
        // INVISIBLE rather than GONE keeps the cell's space, so the seven columns stay aligned
        // when a label is blank.
        label.visibility = if (entity.label.isNotBlank()) View.VISIBLE else View.INVISIBLE
        label.text = entity.label

        // Each case resolves a theme attribute to a colour resource id, which run then turns into
        // a colour int; Solid and Tinted share the tertiary text colour.
        val labelColor = when (entity.labelColor) {
            is LabelColor.DarkLabelColor -> AppHelpers.themeColorRes(context, R.attr.tangerineColorTextSecondary)
            is LabelColor.LightLabelColor -> AppHelpers.themeColorRes(context, R.attr.tangerineColorTextPrimary)
            is LabelColor.SolidLabelColor -> AppHelpers.themeColorRes(context, R.attr.tangerineColorTextTertiary)
            is LabelColor.TintedLabelColor -> AppHelpers.themeColorRes(context, R.attr.tangerineColorTextTertiary)
        }.run { ContextCompat.getColor(context, this) }
        label.setTextColor(labelColor)

        // A resource id of 0 clears the background, so a solid label is drawn with none.
        val background = when (entity.labelBackground) {
            is LabelBackground.SolidLabelBackground -> 0
            is LabelBackground.PlainLabelBackground -> R.drawable.background_calendar_day_empty
            is LabelBackground.TintedLabelBackground -> R.drawable.background_calendar_day
        }
        label.setBackgroundResource(background)

        // An icon value of 0 means no icon; the previous drawable is then left in place but
        // hidden.
        icon.visibility = if (entity.icon != 0) View.VISIBLE else View.INVISIBLE
        if (entity.icon != 0) {
            icon.setImageDrawable(ContextCompat.getDrawable(context, entity.icon))
        }

        subtitle.visibility = if (entity.subtitle.isNotBlank()) View.VISIBLE else View.INVISIBLE
        // Text is replaced only when non-empty, so an empty subtitle keeps the earlier text
        // hidden, while a blank but non-empty one is set and stays invisible.
        if (entity.subtitle.isNotEmpty()) {
            subtitle.text = entity.subtitle
        }
    }

    fun bindDays(list: List<DayOfMonthViewEntity>) {
        // Lists longer than seven are ignored and leave the row unchanged. For a list of 3,
        // columns 0 to 2 get the entities and columns 3 to 6 are reset.
        if (list.size <= 7) {
            for (i in list.indices) {
                val dayView = dayViewsList[i]
                bindDay(list[i], dayView.label, dayView.icon, dayView.subtitle)
            }
            if (list.size < 7) {
                for (i in list.size..6) {
                    val dayView = dayViewsList[i]
                    bindDay(DayOfMonthViewEntity(), dayView.label, dayView.icon, dayView.subtitle)
                }
            }
        }
    }
}
