/*
 * Offers edit, archive and delete options for one habit, named by the habit_id and habit_name
 * arguments. Edit opens the habit creation screen from the host activity, while archive and delete
 * go to the view model shared with that activity. Every option closes the sheet after it acts.
 */
package co.gallerel.home.manage_habits.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import co.gallerel.home.R
import co.gallerel.home.manage_habits.presentation.ManageHabitsViewModel.ManageHabitAction.ARCHIVE
import co.gallerel.home.manage_habits.presentation.ManageHabitsViewModel.ManageHabitAction.DELETE
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ManageHabitBottomSheet : BottomSheetDialogFragment() {

	/**
	 * Read once on first use, and a missing argument gives an empty string instead of null.
	 */
	private val habitId: String by lazy { arguments?.getString("habit_id") ?: "" }
	private val habitName: String by lazy { arguments?.getString("habit_name") ?: "" }
	private val viewModel: ManageHabitsViewModel by activityViewModels()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Sets a style without a title, which has to happen in onCreate before the dialog is
		// built.
		setStyle(STYLE_NO_TITLE, R.style.BottomSheetStyle)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return inflater.inflate(R.layout.manage_habits_bottom_sheet, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		requireView().findViewById<LinearLayout>(R.id.editHabitItem).setOnClickListener {
			val activity = context as Activity
			// The target is named by a class string, so it is resolved at runtime inside this
			// app's own package.
			val intent = Intent().setClassName(activity.packageName,
				"co.gallerel.home.habit_create.presentation.CreateHabitActivity")
			intent.putExtra("extra-string", habitId)
			// Started from the activity, so the result goes back to the activity and not to this
			// sheet.
			activity.startActivityForResult(intent, 12345)
			dismiss()
		}

		requireView().findViewById<LinearLayout>(R.id.archiveHabitItem).setOnClickListener {
			viewModel.handleAction(ARCHIVE, habitId, habitName)
			dismiss()
		}

		requireView().findViewById<LinearLayout>(R.id.deleteHabitItem).setOnClickListener {
			viewModel.handleAction(DELETE, habitId, habitName)
			dismiss()
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
