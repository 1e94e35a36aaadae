/*
 * Checks the habit details screen's calendar and streak against a daily habit that is saved
 * straight to the repository. The Joda clock is fixed at noon on a constant day, so month
 * navigation and day numbers always give the same layout. Each completion or undo finishes the
 * screen, so the tests open a new details screen for every step and read the figures it loads.
 * awaitTrue runs the main looper between short real sleeps until the background loads have shown
 * their results.
 */
package co.gallerel.home.habit_details.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.habit.provider.DaggerHabitsComponent
import app.habit.repository.domain.HabitDomainEntity
import app.habit.repository.domain.RepetitionDomainEntity
import co.gallerel.habits.domain.model.HabitRepetition
import co.gallerel.habits.domain.model.HabitTimeOfDay
import co.gallerel.home.R
import co.gallerel.tangerine.TangerineApplication
import kotlinx.coroutines.runBlocking
import co.gallerel.base.AppHelpers
import org.joda.time.DateTimeUtils
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HabitDetailsActivityTest {
    private val app = ApplicationProvider.getApplicationContext<TangerineApplication>()
    /**
     * A constant day, so two steps forward always reach the same month, whose layout the first
     * test relies on.
     */
    private val today = LocalDate(2026, 12, 15)

    @After
    fun resetClock() = DateTimeUtils.setCurrentMillisSystem()

    /**
     * Each round runs only the main-looper tasks already due, without moving fake time forward,
     * then sleeps 10 ms. After 200 failed rounds it throws.
     */
    private fun awaitTrue(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    /** The details of the habit on [day], once its figures and calendar are shown. */
    private fun details(day: LocalDate): HabitDetailsActivity {
        // "extra-string" carries the habit id and "extra-string_1" carries the shown day as an ISO
        // string.
        val activity = Robolectric.buildActivity(
            HabitDetailsActivity::class.java,
            Intent(app, HabitDetailsActivity::class.java).putExtra("extra-string", "habit-1")
                .putExtra("extra-string_1", day.toString())
        ).setup().get()
        val button = activity.findViewById<TextView>(R.id.updateCompletionButton)
        val month = activity.findViewById<TextView>(co.gallerel.design.R.id.calendarMonthLabel)
        // The screen counts as loaded once both the completion button and the month label have
        // text.
        awaitTrue { button.text.isNotEmpty() && month.text.isNotEmpty() }
        return activity
    }

    /**
     * Reads the status text of the current-streak info item, which holds the streak count as a
     * number string.
     */
    private fun streak(activity: HabitDetailsActivity) = activity.findViewById<View>(R.id.currentStreakInfoView)
        .findViewById<TextView>(R.id.infoItemStatus).text.toString()

    /**
     * Either button finishes the screen, so waiting for isFinishing also orders the stored change
     * before the next screen opens.
     */
    private fun press(activity: HabitDetailsActivity, button: Int) {
        activity.findViewById<View>(button).performClick()
        awaitTrue { activity.isFinishing }
    }

    /** Whether the calendar cell labelled [dayOfMonth] shows a mark. */
    private fun marked(activity: HabitDetailsActivity, dayOfMonth: Int): Boolean {
        val calendar = activity.findViewById<View>(R.id.calendarMonthView)
        // Gathers 42 (label, icon) pairs, 6 rows of 7 cells, looking up the ids calendarMonthRowN
        // and itemI… by name because they are built from numbers.
        val cells = (1..6).flatMap { row ->
            val rowView = calendar.findViewById<View>(
                activity.resources.getIdentifier("calendarMonthRow$row", "id", activity.packageName)
            )
            (1..7).map { i ->
                fun id(part: String) = activity.resources.getIdentifier("item$i$part", "id", activity.packageName)
                rowView.findViewById<TextView>(id("DayOfMonthLabel")) to rowView.findViewById<ImageView>(id("DayOfMonthIcon"))
            }
        }
        // Only visible labels count, so hidden cells that hold another month's numbers are
        // skipped. The first match wins, and first throws if no cell matches.
        val (_, icon) = cells.first { (label, _) -> label.visibility == View.VISIBLE && label.text == "$dayOfMonth" }
        return icon.visibility == View.VISIBLE
    }

    /** Noon of [today], with a daily habit that started ten days before. */
    private fun storeDailyHabitAtNoon() {
        // Start of the fixed day plus 12 hours, which is noon in the default time zone.
        DateTimeUtils.setCurrentMillisFixed(today.toDateTimeAtStartOfDay().plusHours(12).millis)
        val deps = app.appDependencies
        runBlocking {
            // Stores "habit-1" as a daily habit, repeating every 1 day, that starts ten days
            // before today, with no reminders and one completion a day.
            DaggerHabitsComponent.builder().coreComponent(deps).build().getHabitsRepository().saveHabit(
                HabitDomainEntity(
                    "habit-1", "Read", false, AppHelpers.toDayEntity(today.minusDays(10)),
                    RepetitionDomainEntity(HabitRepetition.DAILY, everyNumberOfDays = 1),
                    HabitTimeOfDay.ANY, emptyList(), 1
                )
            )
        }
    }

    @Test
    fun aFourWeekFebruaryAfterJanuaryShowsNoJanuaryDaysBelow() {
        storeDailyHabitAtNoon()
        val activity = details(today)
        val month = activity.findViewById<TextView>(co.gallerel.design.R.id.calendarMonthLabel)
        // Each pass waits for the month label to change before the next click, so the two clicks
        // move two separate months forward.
        repeat(2) {
            val shown = month.text.toString()
            activity.findViewById<View>(co.gallerel.design.R.id.buttonMoveFwd).performClick()
            awaitTrue { month.text.toString() != shown }
        }
        // February 2027 fills rows 1 to 4, so row 5 no longer shows January's 25th.
        val row5 = activity.findViewById<View>(co.gallerel.design.R.id.calendarMonthRow5)
        // The check is for INVISIBLE rather than GONE, so the row keeps its place in the layout
        // while its day stays hidden.
        assertEquals(View.INVISIBLE, row5.findViewById<View>(co.gallerel.design.R.id.item1DayOfMonthLabel).visibility)
    }

    @Test
    fun streakOfThreeDays_completeThenUndo() {
        storeDailyHabitAtNoon()
        (3 downTo 1).forEach { press(details(today.minusDays(it)), R.id.updateCompletionButton) }

        // The completions on the three days before today give a streak of 3. Cells 11 to 15 run
        // from four days ago to today, so only the middle three show marks.
        val before = details(today)
        assertEquals("3", streak(before))
        assertEquals(listOf(false, true, true, true, false), (11..15).map { marked(before, it) })
        // Completing today raises the streak to 4, and undoing that completion on a new screen
        // brings it back to 3.
        press(before, R.id.updateCompletionButton)
        val after = details(today)
        assertEquals("4", streak(after))
        press(after, R.id.undoButton)
        assertEquals("3", streak(details(today)))
    }
}
