/*
 * Shows the details of one habit: streak and period completion cards, the start date, the
 * completion and undo buttons, notes, a mood graph and a month calendar. The habit id and day come
 * from intent extras, and the view model is built by an injected factory. onCreate puts the info
 * cards into a loading state and registers observers on four LiveData streams of
 * HabitDetailsViewModel. onStart asks the view model to load each stream, so each return to the
 * foreground reloads the data, for example after the edit screen closes. Each observer rebinds its
 * views from the latest emitted entity.
 */
package co.gallerel.home.habit_details.presentation

import app.home.contract.HomeComponent
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.habit.details.ActivityCloseListener
import app.habit.details.HabitCalendarViewEntity
import co.gallerel.base.arch.ViewModelFactory
import co.gallerel.design.widgets.InfoItemView
import co.gallerel.design.widgets.calendar.CalendarMonthView
import co.gallerel.design.widgets.mood_graph.MoodGraph
import co.gallerel.home.R
import co.gallerel.home.habit_notes.presentation.HabitNoteEntry
import co.gallerel.home.habit_notes.presentation.TalnoVikView
import com.google.android.material.appbar.MaterialToolbar
import javax.inject.Inject
import co.gallerel.base.AppHelpers

class HabitDetailsActivity : AppCompatActivity() {
    companion object {
        const val defaultIndex = 0
    }

    /**
     * Filled by HomeComponent.inject in onCreate. The viewModels delegate reads this factory only
     * on first access of viewModel, so injection must happen before that.
     */
    @Inject

    lateinit var viewModelFactory: ViewModelFactory<HabitDetailsViewModel>
    private val viewModel by viewModels<HabitDetailsViewModel> {
        viewModelFactory
    }

    /**
     * Read once, on first use, from the launching intent. A missing extra becomes an empty string
     * rather than null, and that string is passed to every view model call and note launcher.
     */
    private val habitId by lazy {
        intent.getStringExtra("extra-string").orEmpty()
    }

    /**
     * Used only by retrieveHabit in onStart; it is resolved the same way as habitId.
     */
    private val day by lazy {
        intent.getStringExtra("extra-string_1").orEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // AppHelpers.appDependencies yields the app's core component
        HomeComponent.create(AppHelpers.appDependencies(this)).inject(this)
        // AppHelpers.themeColorRes resolves a theme attribute to a color resource
        window.navigationBarColor =
            ContextCompat.getColor(this, AppHelpers.themeColorRes(this, co.gallerel.design.R.attr.tangerineColorSecondary))
        // Injection and the navigation bar color are set before super.onCreate, so the factory is
        // present before anything can reach viewModel.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_habit_details)
        val habitDetailsToolbar = findViewById<MaterialToolbar>(R.id.habitDetailsToolbar)
        setSupportActionBar(habitDetailsToolbar)
        habitDetailsToolbar.setNavigationOnClickListener(ActivityCloseListener(this))
        supportActionBar?.title = ""
        // Each card starts with a fixed icon and title and a loading indicator. The habitDetails
        // observer later supplies the status and subtitle and turns loading off.
        findViewById<InfoItemView>(R.id.currentStreakInfoView).apply {
            setLoading(true)
            setIcon(R.drawable.ic_streak)
            setTitle(R.string.kCurrentStreak)
        }
        findViewById<InfoItemView>(R.id.longestStreakInfoView).apply {
            setLoading(true)
            setIcon(R.drawable.ic_longest_streak_crown)
            setTitle(R.string.kLongestStreak)
        }
        findViewById<InfoItemView>(R.id.thisWeekInfoView).apply {
            setLoading(true)
            setIcon(R.drawable.ic_calendar_period)
            setTitle(R.string.kThisWeek)
        }
        findViewById<InfoItemView>(R.id.thisMonthInfoView).apply {
            setLoading(true)
            setIcon(R.drawable.ic_calendar_period)
            setTitle(R.string.kThisMonth)
        }
        findViewById<InfoItemView>(R.id.thisYearInfoView).apply {
            setLoading(true)
            setIcon(R.drawable.ic_calendar_period)
            setTitle(R.string.kThisYear)
        }
        // The add-note and see-all actions depend only on habitId, so they are wired once here.
        // The title click is wired again on every notes emission.
        findViewById<TalnoVikView>(R.id.talnoVikView).apply {
            setupListeners(habitId)
        }
        // Observers are bound to this activity's lifecycle and fire only while it is started.
        // Streak cards use the quaternary text color for subtitles, and period cards use the
        // secondary one.
        viewModel.habitDetails.observe(this) {
            findViewById<Toolbar>(R.id.habitDetailsToolbar).apply {
                title = it.name
            }
            findViewById<InfoItemView>(R.id.currentStreakInfoView).apply {
                setLoading(false)
                setStatus(it.currentStreak)
                setSubtitleColor(AppHelpers.themeColorRes(this@HabitDetailsActivity, R.attr.tangerineColorTextQuaternary))
                setSubtitle(it.currentStreakMessage)
            }
            findViewById<InfoItemView>(R.id.longestStreakInfoView).apply {
                setLoading(false)
                setStatus(it.longestStreak)
                setSubtitleColor(AppHelpers.themeColorRes(this@HabitDetailsActivity, R.attr.tangerineColorTextQuaternary))
                setSubtitle(it.longestStreakMessage)
            }
            findViewById<InfoItemView>(R.id.thisWeekInfoView).apply {
                setLoading(false)
                setStatus(it.weekCompletion)
                setSubtitleColor(AppHelpers.themeColorRes(this@HabitDetailsActivity, R.attr.tangerineColorTextSecondary))
                setSubtitle(it.weekSubtitle)
            }
            findViewById<InfoItemView>(R.id.thisMonthInfoView).apply {
                setLoading(false)
                setStatus(it.monthCompletion)
                setSubtitleColor(AppHelpers.themeColorRes(this@HabitDetailsActivity, R.attr.tangerineColorTextSecondary))
                setSubtitle(it.monthSubtitle)
            }
            findViewById<InfoItemView>(R.id.thisYearInfoView).apply {
                setLoading(false)
                setStatus(it.yearCompletion)
                setSubtitleColor(AppHelpers.themeColorRes(this@HabitDetailsActivity, R.attr.tangerineColorTextSecondary))
                setSubtitle(it.yearSubtitle)
            }
            findViewById<TextView>(R.id.startingDateLabel).apply {
                text = getString(R.string.kThisHabitStartedOn, it.startingDate)
            }
            // GONE removes the button from the layout entirely instead of leaving an empty space.
            findViewById<Button>(R.id.updateCompletionButton).visibility =
                if (it.isCompletionEnabled) View.VISIBLE else View.GONE
            findViewById<Button>(R.id.updateCompletionButton).text = it.completionLabel
            // Listeners are rebuilt on each emission with the current entity, so a click acts on
            // the latest data. The first argument is 0 here and 1 for the undo button.
            findViewById<Button>(R.id.updateCompletionButton).setOnClickListener(HabitDetailsClickListener(0, this, it))
            findViewById<Button>(R.id.undoButton).apply {
                visibility = if (!it.isUndoVisible) View.GONE else View.VISIBLE
                text = it.undoLabel
                setOnClickListener(HabitDetailsClickListener(1, this@HabitDetailsActivity, it))
            }
        }
        viewModel.notes.observe(this) {
            findViewById<TalnoVikView>(R.id.talnoVikView).apply {
                showEmptyStateOrNotes(it.notes, habitId)
                // Inside apply the receiver is the notes view, so this lookup searches within
                // TalnoVikView.
                findViewById<TextView>(R.id.talnoVikTitle).setOnClickListener(
                    HabitNoteLauncher(HabitNoteLauncher.SHOW_HABIT_NOTE_LAUNCHER, this@HabitDetailsActivity, habitId)
                )
            }
        }
        viewModel.dailyMoods.observe(this) {
            findViewById<MoodGraph>(R.id.habitMoodGraphView).apply {
                setItems(it)
            }
        }
        // The move listeners call actions on the emitted entity, so calendar navigation always
        // goes through the most recently emitted month.
        viewModel.calendar.observe(this) {
            findViewById<CalendarMonthView>(R.id.calendarMonthView).setWeekDayLabels(it.daysOfTheWeekLabels)
            findViewById<CalendarMonthView>(R.id.calendarMonthView).apply {
                // The receiver is the calendar view, so the month label is found by the design
                // module's id inside it.
                findViewById<TextView>(co.gallerel.design.R.id.calendarMonthLabel).text = it.monthLabel
            }
            findViewById<CalendarMonthView>(R.id.calendarMonthView).bindMonthDays(it.days)
            findViewById<CalendarMonthView>(R.id.calendarMonthView).setMoveBackListener {
                it.onMoveBack()
            }
            findViewById<CalendarMonthView>(R.id.calendarMonthView).setMoveFwdListener {
                it.onMoveFwd()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(co.gallerel.home.R.menu.habit_details_menu, menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.editHabit -> {
                // the create screen lives in another module, so it is addressed by class name
                val intent = Intent().setClassName(
                    packageName,
                    "co.gallerel.home.habit_create.presentation.CreateHabitActivity"
                )
                // The habit id is passed under the same extra key this activity reads.
                intent.putExtra("extra-string", habitId)
                // Request code 12345. Fresh data after editing arrives through onStart, which runs
                // again when this activity comes back to the front.
                startActivityForResult(intent, 12345)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // All four loads repeat on every start. Until the observers receive data, the cards keep
        // their loading state from onCreate.
        viewModel.retrieveHabit(habitId, day)
        viewModel.retrieveDailyMoodLast30Days(habitId)
        viewModel.retrieveNotes(habitId)
        // The calendar is requested with null as its second argument.
        viewModel.retrieveHabitsCalendar(habitId, null)
    }


    /**
     * Declared as an extension on TalnoVikView, so findViewById searches inside the notes view.
     * this@HabitDetailsActivity supplies the activity to each launcher, and the habitId parameter
     * shadows the property.
     */
    private fun TalnoVikView.setupListeners(habitId: String) {
        this.findViewById<FrameLayout>(R.id.addNoteButton).apply {
            setOnClickListener(HabitNoteLauncher(HabitNoteLauncher.CREATE_HABIT_NOTE_LAUNCHER, this@HabitDetailsActivity, habitId))
        }
        this.findViewById<LinearLayout>(R.id.seeAllNotesContainer).apply {
            setOnClickListener(HabitNoteLauncher(HabitNoteLauncher.SHOW_HABIT_NOTE_LAUNCHER, this@HabitDetailsActivity, habitId))
        }
    }
}

/**
 * These wrappers forward to the entity's own actions and are what the calendar's move listeners
 * invoke.
 */
private fun HabitCalendarViewEntity.onMoveBack() = moveBackAction()
private fun HabitCalendarViewEntity.onMoveFwd() = moveForwardAction()
