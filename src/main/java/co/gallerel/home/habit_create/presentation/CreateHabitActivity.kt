/*
 * Hosts the screen for creating or editing a habit. A habit id in the launch intent switches it
 * into edit mode; without one it starts blank. Views pass user input to small listener objects and
 * to the injected CreateHabitViewModel, and the activity renders what the view model publishes.
 * The state stream fills the form in edit layout. The event stream drives navigation: closing
 * after archive, going home after delete, reopening the time picker or opening the premium screen.
 * Injection must run before the view model is first touched, and onStart reloads the edited habit
 * each time the screen becomes visible.
 */
package co.gallerel.home.habit_create.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import co.gallerel.base.arch.ViewModelFactory
import app.habit.provider.DaggerHabitsComponent
import app.habit.create.injection.CreateHabitInjector
import app.habit.create.ui.CreateHabitEvent
import app.habit.create.ui.CreateHabitViewModel
import app.habit.create.ui.DeleteHabitClickListener
import app.habit.create.ui.HabitNameTextWatcher
import app.habit.create.ui.NavigateBackClickListener
import app.habit.create.ui.SaveHabitClickListener
import app.alert.AlertBottomSheet
import app.home.contract.DaggerHomeComponent
import app.mood.di.DaggerMoodComponent
import app.mood.di.DaggerSubscriptionsComponent
import co.gallerel.design.R as DesignR
import co.gallerel.habits.domain.model.HabitRepetition
import co.gallerel.home.R
import co.gallerel.home.habit_create.presentation.reminder.HabitReminderView
import co.gallerel.home.habit_create.presentation.repetition.HabitRepetitionView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.android.synthetic.main.activity_create_habit.*
import co.gallerel.base.AppHelpers

class CreateHabitActivity : AppCompatActivity() {

    companion object {
        const val defaultIndex = 0
    }

    @Inject
    lateinit var viewModelProvider: Provider<CreateHabitViewModel>

    /**
     * Created lazily on first access through a factory over the injected provider, so it can only
     * be read after component.inject has run.
     */
    val viewModel: CreateHabitViewModel by viewModels {
        ViewModelFactory(viewModelProvider)
    }

    /**
     * Read once from the launch intent under the key "extra-string"; null means a new habit is
     * being created.
     */
    val habitId: String? by lazy {
        intent.getStringExtra("extra-string")
    }

    val isEditHabit: Boolean by lazy {
        habitId != null
    }

    /**
     * Built on first access, which is the inject call in onCreate, so each activity instance gets
     * its own graph.
     */
    val component: CreateHabitInjector by lazy {
        // The core component is shared by the habits, mood, subscriptions and home components.
        val coreComponent = AppHelpers.appDependencies(this)
        DaggerHomeComponent
            .builder()
            .coreComponent(coreComponent)
            .habitsComponent(DaggerHabitsComponent.builder().coreComponent(coreComponent).build())
            .moodComponent(DaggerMoodComponent.builder().coreComponent(coreComponent).build())
            .subscriptionsComponent(DaggerSubscriptionsComponent.builder().coreComponent(coreComponent).build())
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before any view model access, because reading
        // viewModel earlier would reach the uninitialised lateinit provider and throw.
        component.inject(this)

        window.navigationBarColor = ContextCompat.getColor(
            this,
            AppHelpers.themeColorRes(this, DesignR.attr.tangerineColorSecondary)
        )

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_habit)

        val toolbar: MaterialToolbar = findViewById(R.id.createHabitToolbar)
        toolbar.setNavigationOnClickListener(NavigateBackClickListener(activity = this))

        val submitHabitButton: FloatingActionButton = findViewById(R.id.createHabitButton)
        submitHabitButton.apply {
            // The save button starts disabled, with the disabled tint applied explicitly alongside
            // the flag.
            isEnabled = false
            backgroundTintList = ContextCompat.getColorStateList(
                this@CreateHabitActivity,
                R.color.disabled_button
            )
        }

        val habitNameEditText: TextInputEditText = findViewById(R.id.habitNameEditText)
        habitNameEditText.addTextChangedListener(HabitNameTextWatcher(activity = this))

        submitHabitButton.setOnClickListener(
            SaveHabitClickListener(activity = this)
        )

        val habitRepetitionView: HabitRepetitionView = findViewById(R.id.habitRepetitionView)
        habitRepetitionView.setListener { repetition ->
            val repetitionName = when (repetition) {
                HabitRepetition.DAILY ->
                    getString(R.string.kDaily)
                HabitRepetition.WEEKLY_ON_DAYS_OF_WEEK, HabitRepetition.WEEKLY_NUMBER_OF_DAYS_A_WEEK ->
                    getString(R.string.kWeekly)
            }
            val habitReminderView: HabitReminderView = findViewById(R.id.habitReminderView)
            habitReminderView.setRepetition(repetitionName)
        }

        val habitReminderView: HabitReminderView = findViewById(R.id.habitReminderView)
        // Until the repetition view reports a choice, the reminder view is labelled daily.
        habitReminderView.setRepetition(getString(R.string.kDaily))

        val reminderButton: Button = findViewById(R.id.createReminderButton)
        reminderButton.setOnClickListener {
            // Passes the current reminder count, for example 2 when two reminders exist, and
            // leaves the choice between the reminder dialog and the premium screen to the view
            // model.
            viewModel.openRemindersDialogOrPremiumScreen(
                reminderCount = habitReminderView.reminders.size
            )
        }

        viewModel.state.observe(this) { state ->
            findViewById<MaterialToolbar>(R.id.createHabitToolbar).title = getString(R.string.kEditHabit)
            findViewById<TextInputEditText>(R.id.habitNameEditText).setText(state.name)
            startingDateView.visibility = View.GONE
            habitRepetitionView.visibility = View.GONE
            habitCompletionView.visibility = View.GONE
            habitStartingDateDivider.visibility = View.GONE
            habitRepetitionDivider.visibility = View.GONE
            habitCompletionDivider.visibility = View.GONE
            habitTimeOfDayView.selectTimeOfDay(state.timeOfDay)
            findViewById<HabitReminderView>(R.id.habitReminderView).reminders = state.reminders
            findViewById<LinearLayout>(R.id.editButtonsContainer).visibility = View.VISIBLE
            // The delete listener is rebuilt on each emission, so it always holds the latest
            // state.
            findViewById<FrameLayout>(R.id.deleteHabitButton)
                .setOnClickListener(DeleteHabitClickListener(activity = this, habit = state))
            // The archive and about buttons share one listener class, told apart by the index
            // passed in, 0 or 1.
            findViewById<FrameLayout>(R.id.archiveHabitButton)
                .setOnClickListener(CreateHabitClickListener(0, this))
            findViewById<FrameLayout>(R.id.aboutHabitButton)
                .setOnClickListener(CreateHabitClickListener(1, this))
        }

        viewModel.events.observe(this) { event ->
            when (event) {
                is CreateHabitEvent.ArchiveHabitEvent -> finish()
                is CreateHabitEvent.DeleteHabitEvent -> {
                    // Opens the home screen by class name. With FLAG_ACTIVITY_CLEAR_TOP, if a home
                    // instance is already in the task, the activities above it are closed, this
                    // one included.
                    Intent().setClassName(
                        this.packageName,
                        "co.gallerel.home.main.presentation.HomeActivity"
                    ).also { intent ->
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                    }
                }
                is CreateHabitEvent.DismissEvent -> habitReminderView.launchTimePicker(null)
                is CreateHabitEvent.RetryEvent ->
                    Intent().setClassName(
                        this.packageName,
                        "co.gallerel.home.premium.presentation.PremiumActivity"
                    ).also { intent ->
                        intent.putExtra(
                            "extra-string",
                            1.toString()
                        )
                        // Opens the premium screen with the "extra-string" extra set to "1" and
                        // expects a result under request code 12345.
                        startActivityForResult(intent, 12345)
                    }
                // Null events are ignored.
                null -> {}
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the habit also reloads when the user returns from the premium
        // screen. The let is still needed because isEditHabit does not smart-cast habitId.
        if (isEditHabit)
            habitId?.let { editHabitId ->
                viewModel.setupEditHabit(editHabitId)
            }
    }

    fun showDeleteHabitDialog(habitName: String) {
        // Shows a confirmation sheet that names the habit. DeleteHabitBottomSheetCallback is its
        // action, and it deletes by this screen's habitId rather than by the name shown.
        AlertBottomSheet(
            getString(R.string.kDeleteHabitTitle),
            getString(R.string.kDeleteHabitConfirmation, habitName),
            getString(R.string.kDeleteHabit),
            DeleteHabitBottomSheetCallback(this),
            getString(R.string.kCancel)
        ).show(supportFragmentManager, "delete-habit-sheet")
    }

}
