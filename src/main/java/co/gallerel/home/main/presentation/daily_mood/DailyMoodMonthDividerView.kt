/*
 * LinearLayout that inflates the month divider layout into itself; the adapter creates it for
 * every item that is not a day and binds no data to it.
 */
package co.gallerel.home.main.presentation.daily_mood

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import co.gallerel.home.R

internal class DailyMoodMonthDividerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.item_daily_mood_month_divider, this)
    }
}
