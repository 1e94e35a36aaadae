/*
 * Span lookup for a three-column grid: the item at position 0 (the header) spans all three
 * columns, and every other item spans one.
 */
package co.gallerel.home.daily_mood.presentation.mood_feelings

import androidx.recyclerview.widget.GridLayoutManager

internal class HeaderSpanSizeLookup: GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        if (position == 0) {
            return 3
        }

        return 1
    }
}
