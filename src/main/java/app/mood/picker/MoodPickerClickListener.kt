/*
 * Forwards a click on a picker page to the adapter's onItemClick, passing that page's bound
 * position.
 */
package app.mood.picker

import android.view.View

class MoodPickerClickListener(
    val adapter: MoodPickerAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.onItemClick(position)
    }
}
