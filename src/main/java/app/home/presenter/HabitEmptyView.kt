/*
 * Custom list row that fills the whole list with the empty-habits layout. Its layout params are
 * set at construction, so the adapter can return it without setting any.
 */
package app.home.presenter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import co.gallerel.home.R

/**
 * Full-width, full-height list item that the adapter uses for the empty-state entry (view type 2).
 */
class HabitEmptyView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr) {

    init {
        // With this view as the inflation root, the layout's children are attached to this
        // ConstraintLayout and this view is returned. While it has no parent, view.rootView is
        // this view too.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_empty_habit, this)
        // Created without a parent, so it needs RecyclerView params. Both dimensions match the
        // parent, so the empty state fills the list.
        view.rootView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.MATCH_PARENT
        )
    }
}
