/*
 * Lays out a month as a header of weekday labels plus six week rows, and forwards taps on the back
 * and forward buttons to caller lambdas. A weekday-to-column map, built once in init from
 * firstDayOfWeek, decides which column the month's first day lands in. bindMonthDays then slices
 * the day list into consecutive rows of seven from that point. setWeekDayLabels and the listeners
 * are independent of the day binding.
 */
package co.gallerel.design.widgets.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.calendar.DayOfMonthViewEntity
import co.gallerel.design.R
import co.gallerel.design.common.DayOfWeek

class CalendarMonthView constructor(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    var firstDayOfWeek = DayOfWeek.MON
    // Column of each weekday within a week row
    private val dayIndices = mutableMapOf<DayOfWeek, Int>()

    init {
        inflate(context, R.layout.container_calendar_month_view, this)
        setupDaysOfWeekMap(firstDayOfWeek.ordinal)
    }

    /**
     * Gives each weekday its column by counting on from firstDay modulo 7; for firstDay 2, MON
     * gets 2, TUE 3, and SUN (2 + 6) % 7 = 1.
     */
    private fun setupDaysOfWeekMap(firstDay: Int) {
        dayIndices[DayOfWeek.MON] = firstDay % 7
        dayIndices[DayOfWeek.TUE] = (firstDay + 1) % 7
        dayIndices[DayOfWeek.WED] = (firstDay + 2) % 7
        dayIndices[DayOfWeek.THU] = (firstDay + 3) % 7
        dayIndices[DayOfWeek.FRI] = (firstDay + 4) % 7
        dayIndices[DayOfWeek.SAT] = (firstDay + 5) % 7
        dayIndices[DayOfWeek.SUN] = (firstDay + 6) % 7
    }

    fun setWeekDayLabels(list: List<String>) {
        // Any list that does not hold exactly seven labels is ignored.
        if (list.size == 7) {
            findViewById<TextView>(R.id.weekDay1Text).text = list[0]
            findViewById<TextView>(R.id.weekDay2Text).text = list[1]
            findViewById<TextView>(R.id.weekDay3Text).text = list[2]
            findViewById<TextView>(R.id.weekDay4Text).text = list[3]
            findViewById<TextView>(R.id.weekDay5Text).text = list[4]
            findViewById<TextView>(R.id.weekDay6Text).text = list[5]
            findViewById<TextView>(R.id.weekDay7Text).text = list[6]
        }
    }

    fun bindMonthDays(days: List<DayOfMonthViewEntity>) {
        // Expects days[0] to be the month's first day, so an empty list fails here. A weekday
        // missing from the map falls back to column 0.
        val firstDayOffset = dayIndices[days[0].dayOfWeek] ?: 0
        // Index of the first day in row 2. With offset 3, row 1 shows days[0..3], so row 2 starts
        // at 4, row 3 at 11 and row 4 at 18. With offset 0 the list needs at least 28 entries, or
        // row 4 runs past its end.
        val row2Offset = 6 - firstDayOffset + 1
        val row3Offset = row2Offset + 7
        val row4Offset = row3Offset + 7

        // row 1 population
        if (firstDayOffset == 0) {
            findViewById<CalendarMonthDaysRowView>(R.id.calendarMonthRow1).bindDays((0..6).map {
                days[it]
            })
        } else {
            // Columns before the first day get default entities, and the rest take days[0] onward.
            val prevEmptyModels =
                MutableList(firstDayOffset) { DayOfMonthViewEntity() }
            val nonEmptyModels =
                (firstDayOffset..6).map { days[it - firstDayOffset] }
            findViewById<CalendarMonthDaysRowView>(R.id.calendarMonthRow1).bindDays(prevEmptyModels + nonEmptyModels)
        }

        findViewById<CalendarMonthDaysRowView>(R.id.calendarMonthRow2).bindDays((row2Offset..row2Offset + 6).map {
            days[it]
        })
        findViewById<CalendarMonthDaysRowView>(R.id.calendarMonthRow3).bindDays((row3Offset..row3Offset + 6).map {
            days[it]
        })
        findViewById<CalendarMonthDaysRowView>(R.id.calendarMonthRow4).bindDays((row4Offset..row4Offset + 6).map {
            days[it]
        })

        // row 5 population
        val row5Remainder = days.size - row4Offset - 7
        // With 31 days and offset 3 the remainder is 6, so row 5 gets days 25..30. With offset 6
        // it is 9, so row 6 gets days 29..30. At 0 or below, rows 5 and 6 drop their previous
        // state.
        if (row5Remainder > 0) {
            findViewById<CalendarMonthDaysRowView>(R.id.calendarMonthRow5).bindDays(
                (row4Offset + 7..if (row5Remainder < 7) row4Offset + 7 + row5Remainder - 1
                else row4Offset + 7 + 6).map { days[it] })
            // Row 6 is shown only when more than seven days remain after row 4; otherwise it is
            // hidden, but its old content is not rebound.
            findViewById<CalendarMonthDaysRowView>(R.id.calendarMonthRow6).apply {
                if (row5Remainder > 7)
                    visibility = View.VISIBLE
                else
                    visibility = View.INVISIBLE
                if (row5Remainder > 7)
                    bindDays((row4Offset + 7 + 7..days.size-1).map { days[it] })
            }
        }
        else
            listOf(R.id.calendarMonthRow5, R.id.calendarMonthRow6)
                .forEach { findViewById<CalendarMonthDaysRowView>(it).bindDays(emptyList()) }
    }

    /**
     * Each call replaces the button's earlier listener.
     */
    fun setMoveBackListener(func: () -> Unit) {
        findViewById<FrameLayout>(R.id.buttonMoveBack).setOnClickListener(MoveBackClickListener(func))
    }

    fun setMoveFwdListener(func: () -> Unit) {
        findViewById<FrameLayout>(R.id.buttonMoveFwd).setOnClickListener(MoveFwdClickListener(func))
    }
}
