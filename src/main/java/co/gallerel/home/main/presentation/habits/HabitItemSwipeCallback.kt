/*
 * Lets the user swipe habit cards sideways but never drag them. A swipe only reports the card's
 * position to the adapter, and the adapter decides what completing or skipping does.
 */
package co.gallerel.home.main.presentation.habits

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.cache.model.DateHelper
import app.home.presenter.HabitCard
import app.home.presenter.HabitCardAdapter

/**
 * Swiping a habit card of the To do tab right completes the habit, swiping it left skips it.
 */
class HabitItemSwipeCallback(
	context: Context,
	private val adapter: HabitCardAdapter,
	dateHelper: DateHelper
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

	/**
	 * Returns 0, which turns swiping off for the row, when the position is off the list, the row
	 * is not a HabitCard, or the card belongs to another tab.
	 */
	override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
		if ((adapter.currentList.getOrNull(viewHolder.adapterPosition) as? HabitCard)?.tab == HabitsTabs.TODO) super.getSwipeDirs(recyclerView, viewHolder) else 0

	override fun onMove(
		recyclerView: RecyclerView,
		viewHolder: RecyclerView.ViewHolder,
		target: RecyclerView.ViewHolder
	) = false

	override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
		val position = viewHolder.adapterPosition
		// The card comes back into place; the list changes once the habit is stored.
		adapter.notifyItemChanged(position)
		// Any direction other than RIGHT counts as a skip; the constructor enables only LEFT and
		// RIGHT.
		if (direction == ItemTouchHelper.RIGHT) adapter.onCompleteAt(position) else adapter.onSkipAt(position)
	}
}
