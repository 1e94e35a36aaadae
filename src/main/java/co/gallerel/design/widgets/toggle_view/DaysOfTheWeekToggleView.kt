/*
 * Builds a row of seven circular toggles, one per day, ordered so the row starts at a given first
 * day. setDaysAndLabels fills the labels, computes the day order, creates one CircularToggleView
 * per day, and adds the toggles to the row. getSelected then reports which days are toggled on.
 * The layout is built only when setDaysAndLabels is called.
 */
package co.gallerel.design.widgets.toggle_view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import app.selection.toggle.CircularToggleView
import co.gallerel.design.common.DayOfWeek
import co.gallerel.base.AppHelpers

class DaysOfTheWeekToggleView(
    context: Context, attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet) {

    private val days = mutableListOf<DayOfWeek>()
    private val labels = mutableListOf<String>()
    /**
     * This is a LinkedHashMap, so iterating it, both when adding views and in getSelected, follows
     * the order in which the days were inserted.
     */
    private val dayToggles: MutableMap<DayOfWeek, CircularToggleView> = mutableMapOf()
    private val circularMarginEnd: Int by lazy { AppHelpers.dpToPx(context, 6) }

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun setupDaysOfWeekMap(startOfWeek: Int) {
        // Each day gets the position (startOfWeek + offset) % 7. For example, if startOfWeek is 5,
        // MON gets 5, TUE gets 6, WED gets 0, and so on, so after sorting the order is WED, THU,
        // FRI, SAT, SUN, MON, TUE.
        mapOf(
            DayOfWeek.MON to startOfWeek % 7,
            DayOfWeek.TUE to (startOfWeek + 1) % 7,
            DayOfWeek.WED to (startOfWeek + 2) % 7,
            DayOfWeek.THU to (startOfWeek + 3) % 7,
            DayOfWeek.FRI to (startOfWeek + 4) % 7,
            DayOfWeek.SAT to (startOfWeek + 5) % 7,
            DayOfWeek.SUN to (startOfWeek + 6) % 7
        ).toList().sortedWith { a, b -> compareValues(a.second, b.second) }.run {
            days.addAll(this.map { it.first })
        }
    }

    fun setDaysAndLabels(list: List<String>, firstDay: DayOfWeek) {
        // Only a list of exactly seven labels is used. Any other size, including an empty list,
        // falls back to the first letter of each enum name, taken in values() order starting at
        // firstDay.
        if (list.size == 7)
            labels.addAll(list)
        else
            labels.addAll((0..6).map { DayOfWeek.values()[(firstDay.ordinal + it) % 7].name.first().toString() })

        // The result is 7 minus the ordinal, wrapped into the range 0..6. For example, ordinal 2
        // gives 5, and ordinal 0 gives 0.
        setupDaysOfWeekMap((7 - firstDay.ordinal) % 7)

        days.forEachIndexed { i, day ->
            dayToggles[day] = CircularToggleView(context).apply {
                LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    setMargins(0, 0, circularMarginEnd, 0)
                }.let { layoutParams = it }
                // Labels are matched to days by index, so labels[i] is shown on the i-th day in
                // the sorted order.
                setText(labels[i])
            }
        }
        dayToggles.map { addView(it.value) }
    }

    /**
     * Returns the selected days in row order, or an empty list if none are selected.
     */
    fun getSelected() = dayToggles.filter { it.value.isSelected }.keys.toList()
}
