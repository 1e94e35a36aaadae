/*
 * Custom LinearLayout that inflates item_daily_mood into itself, providing the day, month and mood
 * child views that the adapter binds.
 */
package co.gallerel.home.main.presentation.daily_mood

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import co.gallerel.home.R

internal class DailyMoodItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.item_daily_mood, this)
    }
}
