/*
 * Turns each home navigation event into one UI effect on the home fragment: starting an activity
 * by class name, filling and sliding in the floating toast, showing a snackbar, an alert or the
 * quick tips sheet. The observer is generic over T, but every value is cast to
 * HomeNavigationEvent, so it must only observe a stream of those events. Toast branches set every
 * field and action before calling slideIn. Undo and note buttons delegate to action objects built
 * from the fragment and the current event.
 */
package app.home

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.quicktips.QuickTipsSheet
import co.gallerel.home.R
import co.gallerel.home.main.presentation.CompletionToastNoteAction
import co.gallerel.home.main.presentation.CompletionToastUndoAction
import co.gallerel.home.main.presentation.PartialCompletionToastUndoAction
import co.gallerel.home.main.presentation.PartialCompletionToastNoteAction
import co.gallerel.home.main.presentation.CreateHabitDestination
import co.gallerel.home.main.presentation.HomeFragment
import co.gallerel.home.main.presentation.SkippedToastUndoAction
import co.gallerel.home.main.presentation.SkippedToastNoteAction
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.fragment_home.*
import co.gallerel.base.AppHelpers

class HomeEventObserver<T>(private val homeFragment: HomeFragment) :
    Observer<T> {

    override fun onChanged(event: T) {
        // A value that is not a HomeNavigationEvent makes this cast throw ClassCastException
        // before any branch runs.
        when (val homeNavigationEvent = event as HomeNavigationEvent) {
            is HomeNavigationEvent.NavigateToCreateHabit -> {
                // The event's destination decides which screen opens; each of the two cases builds
                // its own intent.
                when (homeNavigationEvent.destination) {
                    CreateHabitDestination.PREMIUM_SCREEN -> {
                        val activity = homeFragment.requireActivity()
                        // The target is named by package and full class string, so it is resolved
                        // only at launch time; if no activity matches, startActivity throws
                        // ActivityNotFoundException.
                        val intent = Intent().setClassName(
                            activity.packageName,
                            "co.gallerel.home.premium.presentation.PremiumActivity"
                        )
                        // Puts the string "0" under "extra-string"; the daily mood branches use
                        // the same key to carry the day.
                        intent.putExtra("extra-string", 0.toString())
                        // Called on the activity, so the result goes to the activity's
                        // onActivityResult, not the fragment's; the same request code is used by
                        // the two daily mood launches.
                        activity.startActivityForResult(intent, 12345)
                    }
                    CreateHabitDestination.CREATE_HABIT_SCREEN -> {
                        val context = homeFragment.requireActivity()
                        val intent = Intent().setClassName(
                            context.packageName,
                            "co.gallerel.home.habit_create.presentation.CreateHabitActivity"
                        )
                        // Plain start, so no result comes back for this screen.
                        context.startActivity(intent)
                    }
                }
            }
            is HomeNavigationEvent.NavigateToCreateDailyMood -> {
                val activity = homeFragment.requireActivity()
                val intent = Intent().setClassName(
                    activity.packageName,
                    "co.gallerel.home.daily_mood.presentation.CreateDailyMoodActivity"
                )
                // The event's day travels under the shared "extra-string" key.
                intent.putExtra("extra-string", homeNavigationEvent.day)
                activity.startActivityForResult(intent, 12345)
            }

            is HomeNavigationEvent.NavigateToDailyMoodDetails -> {
                // Same launch pattern as the create branch above; only the target class differs.
                val activity = homeFragment.requireActivity()
                val intent = Intent().setClassName(
                    activity.packageName,
                    "co.gallerel.home.daily_mood.presentation.DailyMoodDetailsActivity"
                )
                intent.putExtra("extra-string", homeNavigationEvent.day)
                activity.startActivityForResult(intent, 12345)
            }

            is HomeNavigationEvent.HabitCompletion -> {
                // The icon is set before the branch, so completed and partial toasts share it.
                homeFragment.floatingToast.setIcon(R.drawable.ic_completion)
                // Only a completed day gets a fixed title and the celebration view. The other
                // branch uses the event's own label.
                if (homeNavigationEvent.isCompleted) {
                    homeFragment.floatingToast.setTitle(
                        R.string.kToastCompleted
                    )
                    homeFragment.floatingToast.setSubtitle(
                        R.string.kToastCongrats
                    )
                    homeFragment.floatingToast.setUndoIcon(
                        R.drawable.ic_undo
                    )
                    homeFragment.floatingToast.setNotesLabel(
                        R.string.kToastAddNote
                    )
                    // The lambda builds the action object only when the button is tapped,
                    // capturing this fragment and event.
                    homeFragment.floatingToast.setNotesAction {
                        CompletionToastNoteAction(homeFragment, homeNavigationEvent).invoke()
                    }
                    homeFragment.floatingToast.setUndoAction {
                        CompletionToastUndoAction(homeFragment, homeNavigationEvent).invoke()
                    }
                    // Runs after every field and action is set, so the toast never slides in half
                    // filled.
                    homeFragment.floatingToast.slideIn()
                    // The view is made visible before the animation plays.
                    homeFragment.celebrationAnimationView.visibility = View.VISIBLE
                    homeFragment.celebrationAnimationView.playAnimation()
                } else {
                    // The title comes from the event's completionLabel rather than a fixed string
                    // resource.
                    homeFragment.floatingToast.setTitle(
                        homeNavigationEvent.completionLabel
                    )
                    homeFragment.floatingToast.setSubtitle(
                        R.string.kToastCongrats
                    )
                    homeFragment.floatingToast.setUndoIcon(
                        R.drawable.ic_undo
                    )
                    homeFragment.floatingToast.setNotesLabel(
                        R.string.kToastAddNote
                    )
                    // Partial completions get their own undo and note action classes, in place of
                    // the completion ones.
                    homeFragment.floatingToast.setUndoAction {
                        PartialCompletionToastUndoAction(homeFragment, homeNavigationEvent).invoke()
                    }
                    homeFragment.floatingToast.setNotesAction {
                        PartialCompletionToastNoteAction(homeFragment, homeNavigationEvent).invoke()
                    }
                    homeFragment.floatingToast.slideIn()
                }
            }
            is HomeNavigationEvent.Error -> {
                // Anchored to the coordinator layout and shown for LENGTH_LONG, with the event's
                // message as text.
                Snackbar.make(
                    homeFragment.homeCoordinatorLayout, homeNavigationEvent.message, Snackbar.LENGTH_LONG
                ).apply {
                    // Casts the view to FrameLayout; the margin change below assumes its first child has
                    // FrameLayout.LayoutParams.
                    val layout = view as FrameLayout
                    val content: View = layout.getChildAt(0)
                    val lp: FrameLayout.LayoutParams = content.layoutParams as FrameLayout.LayoutParams
                    // Lift the snackbar 78dp above the bottom edge
                    lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, AppHelpers.dpToPx(context, 78))
                    // Setting the params again makes the view request a new layout, so the changed
                    // bottom margin takes effect.
                    layout.getChildAt(0)
                        .setLayoutParams(lp)
                    // The text view is found by the material library's own id, then coloured white
                    // using the fragment's context.
                    view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                        .setTextColor(ContextCompat.getColor(homeFragment.requireContext(), R.color.white))
                    // Shown last, after the margin and colour changes are in place.
                    show()
                }
            }

            is HomeNavigationEvent.NoCompletionsInTheFuture -> {
                // Both title and message from the event go to the alert.
                homeFragment.showAlert(
                    homeNavigationEvent.title,
                    homeNavigationEvent.message
                )
            }
            is HomeNavigationEvent.NoSkippingInTheFuture -> {
                // Only a title is shown; the message is passed as null.
                homeFragment.showAlert(
                    homeNavigationEvent.title,
                    null
                )
            }
            is HomeNavigationEvent.ShowQuickTips -> {
                // The sheet gets the event's action and is shown on the parent fragment manager
                // under the tag "quick-tips-sheet".
                QuickTipsSheet(homeNavigationEvent.action)
                    .show(homeFragment.parentFragmentManager, "quick-tips-sheet")
            }
            is HomeNavigationEvent.HabitSkipped -> {
                // Same toast sequence as completion, but with a skip icon and the kWhy notes
                // label, and no celebration animation.
                homeFragment.floatingToast.setIcon(R.drawable.ic_skipped_small)
                homeFragment.floatingToast.setTitle(
                    R.string.kSkippedToastTitle
                )
                homeFragment.floatingToast.setSubtitle(
                    R.string.kSkippedToastMessage
                )
                homeFragment.floatingToast.setUndoIcon(
                    R.drawable.ic_undo
                )
                homeFragment.floatingToast.setNotesLabel(
                    R.string.kWhy
                )
                // Undo and note go to the skip specific action classes, built at tap time.
                homeFragment.floatingToast.setUndoAction {
                    SkippedToastUndoAction(homeFragment, homeNavigationEvent).invoke()
                }
                homeFragment.floatingToast.setNotesAction {
                    SkippedToastNoteAction(homeFragment, homeNavigationEvent).invoke()
                }
                // Slides in only after all the skip fields and actions above are set.
                homeFragment.floatingToast.slideIn()
            }
        }
    }
}
