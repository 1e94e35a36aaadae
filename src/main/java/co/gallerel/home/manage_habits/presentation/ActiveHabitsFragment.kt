/*
 * Lists the shared view model's active habits in a recycler, showing an empty-state layout instead
 * when there are none.
 */
package co.gallerel.home.manage_habits.presentation

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.habits.manage.ManageHabitsAdapter
import co.gallerel.home.R

class ActiveHabitsFragment : Fragment(R.layout.fragment_active_habits) {

	/**
	 * Scoped to the activity, so this instance is shared with the archived list and the bottom
	 * sheet.
	 */
	private val viewModel: ManageHabitsViewModel by activityViewModels()
	/**
	 * Lazy, so each fragment instance keeps one adapter and reuses it if the view is recreated.
	 */
	private val adapter: ManageHabitsAdapter by lazy { ManageHabitsAdapter() }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		requireView().findViewById<RecyclerView>(R.id.activeHabitsRecyclerView).adapter = adapter

		viewModel.activeHabits.observe(viewLifecycleOwner) {
			adapter.submitList(it)

			requireView().findViewById<LinearLayout>(R.id.activeHabitsEmptyView).visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
		}

		viewModel.getActiveHabits()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
