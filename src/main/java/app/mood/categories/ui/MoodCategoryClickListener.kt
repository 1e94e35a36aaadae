package app.mood.categories.ui

import android.view.View

/**
 * Hands the adapter's callback a category index rather than the adapter position it was bound at.
 */
class MoodCategoryClickListener(val adapter: MoodCategoriesAdapter,
                                val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Position 0 holds the title item, so category indices are shifted by one
        adapter.clickListener(position - 1)
    }

}
