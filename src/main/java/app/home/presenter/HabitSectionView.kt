/*
 * Custom list row that holds the habits section layout. Its width-filling, content-height params
 * are set at construction, so the adapter can use it as is.
 */
package app.home.presenter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import co.gallerel.home.R

/**
 * Section header row that the adapter uses for view type 0.
 */
class HabitSectionView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr) {

    init {
        // With this view as the root, the inflated children are attached here. Since the row has
        // no parent yet, view.rootView resolves to this row.
        val view = LayoutInflater.from(context).inflate(R.layout.item_habits_section, this)
        // Created without a parent, so it needs RecyclerView params. The row fills the width and
        // wraps its height.
        view.rootView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }
}
