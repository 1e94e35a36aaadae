/*
 * Forwards a row click to the adapter's callback with the position minus one.
 */
package app.mood.feeling.view

import android.view.View

class MoodFeelingClickListener(
    val adapter: MoodFeelingsAdapter,
    val position: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.clickListener.invoke(position - 1)
    }
}
