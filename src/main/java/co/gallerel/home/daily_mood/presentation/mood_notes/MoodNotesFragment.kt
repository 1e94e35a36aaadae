/*
 * Lets the user type free-text notes for a day's mood, sharing the activity-scoped
 * CreateDailyMoodViewModel with the rest of the mood flow. When the view is created, it builds a
 * placeholder from the day (the argument, or today) and the current mood selection. It writes that
 * placeholder into the view model's hint LiveData, which an observer copies into the hint view. A
 * text watcher hides the hint once the text is non-blank. The keyboard is shown on resume and
 * hidden on pause, and the typed text is pushed to the view model on every stop.
 */
package co.gallerel.home.daily_mood.presentation.mood_notes

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.cache.model.DateHelper
import app.cache.model.DayEntity
import app.cache.model.DayLabel
import app.habit.provider.HabitsComponent
import app.mood.create.CreateDailyMoodViewModel
import app.mood.create.MoodDetailsAction
import app.home.contract.HomeComponent
import app.mood.di.SubscriptionsComponent
import co.gallerel.home.R
import kotlinx.android.synthetic.main.fragment_mood_notes.*
import co.gallerel.base.AppHelpers

class MoodNotesFragment : Fragment(R.layout.fragment_mood_notes) {

    private val viewModel: CreateDailyMoodViewModel by activityViewModels()
    /**
     * Null when the argument is missing; onViewCreated then falls back to today's date.
     */
    private val day: String? by lazy { arguments?.getString("extra-string") }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        //setup DI
        val core = AppHelpers.appDependencies(this)
        HomeComponent.create(core).inject(this)
    }

    override fun onPause() {
        super.onPause()
        val imm = AppHelpers.inputMethodManager(requireContext())
        // Uses the edit text's window token, so it only hides a keyboard attached to this window.
        imm.hideSoftInputFromWindow(moodNotesEditText.windowToken, 0)
    }

    override fun onResume() {
        super.onResume()
        moodNotesEditText.requestFocus()
        val imm = AppHelpers.inputMethodManager(requireContext())
        // The soft input is toggled after the field takes focus, so the keyboard opens ready for
        // typing.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, so the view model holds the latest text even if the screen is left
        // without saving; postValue hands the value over asynchronously.
        viewModel.notes.postValue(moodNotesEditText.text.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        moodNotesEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // isBlank treats whitespace-only text as empty, so typing only spaces keeps the
                // hint visible.
                moodNotesHintView.visibility = if(s.toString().isBlank()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Tied to the view lifecycle, so the observer is dropped when the view is destroyed while
        // the activity-scoped view model lives on.
        viewModel.hintText.observe(viewLifecycleOwner, Observer { hint ->
            moodNotesHintView.text = hint
        })

        // For example, a null day argument yields dateProvider.today(), and a present one is
        // wrapped as DayEntity(day).
        val dayEntity = day?.let { DayEntity(it) } ?: viewModel.dateProvider.today()

        // With no selection yet, the placeholder gets an empty mood word instead of failing.
        val selectedMoodString = viewModel.selection.value?.lowerCaseLabel ?: ""
        val hint = when(viewModel.dateProvider.labelFor(dayEntity)) {
            is DayLabel.Today -> viewModel.stringsProvider.run {
                getFormattedString(R.string.kMoodNotePlaceholder, getString(R.string.kToday), selectedMoodString)
            }
            is DayLabel.Yesterday -> viewModel.stringsProvider.run {
                getFormattedString(R.string.kMoodNotePlaceholder, getString(R.string.kYesterday), selectedMoodString)
            }
            is DayLabel.OtherDay -> {
                with(viewModel) {
                    // Days other than today and yesterday are named by getMonthAndYear instead of
                    // a relative word.
                    stringsProvider.getFormattedString(R.string.kMoodNotePlaceholder, dateProvider.formatDate(dayEntity), selectedMoodString)
                }
            }
        }

        // The observer registered above receives this value once the view lifecycle is started.
        viewModel.hintText.value = hint

        viewModel.updateViewState(MoodDetailsAction.Save)
    }
}

/**
 * File-private aliases that rename view model and DateHelper members for use above.
 */
private val CreateDailyMoodViewModel.hintText get() = hint
private val CreateDailyMoodViewModel.notes get() = moodNotesLiveData
private val CreateDailyMoodViewModel.selection get() = selectionState
private fun DateHelper.labelFor(day: DayEntity) = getDayLabel(day)
private fun DateHelper.formatDate(day: DayEntity) = getMonthAndYear(day)
