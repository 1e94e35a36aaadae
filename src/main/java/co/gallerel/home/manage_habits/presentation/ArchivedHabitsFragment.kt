/*
 * Lists archived habits the same way: it attaches an adapter, observes the shared view model's
 * archived list, toggles an empty-state layout, then asks the view model for the data.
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

class ArchivedHabitsFragment : Fragment(R.layout.fragment_archived_habits) {

	private val viewModel: ManageHabitsViewModel by activityViewModels()
	private val adapter: ManageHabitsAdapter by lazy { ManageHabitsAdapter() }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		requireView().findViewById<RecyclerView>(R.id.archivedHabitsRecyclerView).adapter = adapter

		// Observing with viewLifecycleOwner removes this observer when the view is destroyed, so
		// requireView inside it always has a view.
		viewModel.archivedHabits.observe(viewLifecycleOwner) {
			adapter.submitList(it)

			// Each emission sets the visibility again: shown for an empty list, gone otherwise.
			requireView().findViewById<LinearLayout>(R.id.archivedHabitsEmptyView).visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
		}

		viewModel.getArchivedHabits()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
