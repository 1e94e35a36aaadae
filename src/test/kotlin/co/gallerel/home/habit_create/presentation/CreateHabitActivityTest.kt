/*
 * Drives the habit creation screen under Robolectric through one habit's whole life: creating a
 * weekly habit with a reminder, editing it, archiving it, and deleting a second habit that was
 * stored directly. Each step is checked against the habits repository, which is built from the
 * application's dependencies. Screen actions run on the main thread, but saves and loads finish
 * later, so every check waits in a polling loop that advances the main looper. The Joda clock is
 * fixed inside a test and restored after it. A second test builds the day toggle view on its own
 * to check how a week that starts on Saturday is ordered.
 */
package co.gallerel.home.habit_create.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.cache.model.DayEntity
import app.habit.provider.DaggerHabitsComponent
import app.habit.repository.domain.HabitDomainEntity
import app.habit.repository.domain.RepetitionDomainEntity
import co.gallerel.base.date.DaysOfTheWeek
import co.gallerel.design.common.DayOfWeek
import co.gallerel.design.widgets.toggle_view.DaysOfTheWeekToggleView
import co.gallerel.habits.domain.model.HabitRepetition
import co.gallerel.habits.domain.model.HabitTimeOfDay
import co.gallerel.home.R
import co.gallerel.tangerine.TangerineApplication
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.joda.time.DateTimeUtils
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CreateHabitActivityTest {
    private val app = ApplicationProvider.getApplicationContext<TangerineApplication>()
    /**
     * Built on first use from the application's dependencies; every call to habits() queries it
     * again, so each read sees the latest stored state.
     */
    private val repository by lazy {
        DaggerHabitsComponent.builder().coreComponent(app.appDependencies).build().getHabitsRepository()
    }
    /**
     * Read once from the real clock when the test class is built; the test then fixes the clock at
     * 08:30 on this same date, so the stored starting date can be compared with it.
     */
    private val today = LocalDate.now()

    /**
     * Puts Joda back on the system clock so a fixed time cannot carry over into other tests.
     */
    @After
    fun clock() = DateTimeUtils.setCurrentMillisSystem()

    /**
     * Each of up to 300 rounds moves the main looper 20 ms forward in fake time and runs the tasks
     * that are due, then sleeps 10 ms of real time so background threads can post their results.
     * If the condition still fails after about 6 s of looper time, the final assertTrue fails the
     * test.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun open(habitId: String? = null): CreateHabitActivity {
        // The habit id goes under "extra-string"; the test calls this with no id to create a habit
        // and with a stored id to edit one.
        val intent = Intent(app, CreateHabitActivity::class.java).putExtra("extra-string", habitId)
        return Robolectric.buildActivity(CreateHabitActivity::class.java, intent).setup().get()
    }

    /**
     * With no container id the search covers the whole window; with one, only that container is
     * searched, so a shared design id such as moreButton resolves inside the intended widget.
     */
    private fun CreateHabitActivity.tap(id: Int, inside: Int = View.NO_ID) =
        (if (inside == View.NO_ID) window.decorView else findViewById<View>(inside)).findViewById<View>(id).performClick()

    /**
     * Waits until the tagged fragment has created its view, because requireView throws if it is
     * called earlier.
     */
    private fun CreateHabitActivity.fragmentView(tag: String): View {
        idleUntil { supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return (supportFragmentManager.findFragmentByTag(tag) as Fragment).requireView()
    }

    /**
     * Waits until the container of edit buttons is visible before the test reads or changes any
     * field.
     */
    private fun CreateHabitActivity.openEdit() = apply {
        idleUntil { findViewById<View>(R.id.editButtonsContainer).visibility == View.VISIBLE }
    }

    /**
     * Blocks on the repository's suspend call so that assertions can read the stored habits
     * synchronously.
     */
    private fun habits() = runBlocking { repository.getAllHabits() }

    @Test
    fun createEditArchiveAndDeleteHabits() {
        // The time picker opens at the current time, here 08:30 today.
        DateTimeUtils.setCurrentMillisFixed(today.toLocalDateTime(LocalTime(8, 30)).toDate().time)
        val activity = open()
        val name = activity.findViewById<EditText>(R.id.habitNameEditText)
        val save = activity.findViewById<View>(R.id.createHabitButton)
        // Save stays disabled while the name is empty, and the "  " case shows that whitespace
        // alone does not enable it.
        assertFalse(save.isEnabled)
        name.setText("  ")
        assertFalse(save.isEnabled)
        name.setText("Read")
        assertTrue(save.isEnabled)

        activity.tap(R.id.repeatWeeklyOptionView)
        val days = activity.findViewById<ViewGroup>(R.id.daysOfTheWeekContainer)
        // Children 0 and 2 become Monday and Wednesday in the stored repetition asserted below.
        days.getChildAt(0).performClick()
        days.getChildAt(2).performClick()
        // One tap on moreButton inside the completions widget raises the daily count to the 2
        // asserted later.
        activity.tap(co.gallerel.design.R.id.moreButton, inside = R.id.completionsMoreOrLessView)
        activity.tap(R.id.eveningOption)
        activity.tap(R.id.createReminderButton)
        // Confirming the picker without changes keeps its 08:30 start, which gives the single
        // stored reminder (8, 30).
        activity.fragmentView("time-picker")
            .findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button).performClick()
        idleUntil { activity.findViewById<ViewGroup>(R.id.remindersList).childCount == 1 }
        // An unpaid user gets one reminder: the second opens the premium screen.
        activity.tap(R.id.createReminderButton)
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val premium = shadowOf(activity).nextStartedActivity
        assertEquals("co.gallerel.home.premium.presentation.PremiumActivity", premium.component?.className)
        // The premium screen is started with "1" under the same extra key.
        assertEquals("1", premium.getStringExtra("extra-string"))

        activity.tap(R.id.createHabitButton)
        // The screen closes at once: its view model is cleared before the save has run.
        activity.viewModelStore.clear()
        // The save runs after the view model has been cleared, so the test polls until the habit
        // and its reminder have both been stored.
        idleUntil { habits().any { it.name == "Read" && it.reminders.isNotEmpty() } }
        val read = habits().single { it.name == "Read" }
        assertEquals(
            RepetitionDomainEntity(
                HabitRepetition.WEEKLY_ON_DAYS_OF_WEEK,
                everyNumberOfWeeks = 1,
                daysOfTheWeek = listOf(DaysOfTheWeek.MONDAY.name, DaysOfTheWeek.WEDNESDAY.name)
            ),
            read.repetition
        )
        assertEquals(2, read.numberOfCompletionsADay)
        assertEquals(HabitTimeOfDay.EVENING, read.timeOfDay)
        // The starting date is today's date as its ISO string.
        assertEquals(DayEntity(today.toString()), read.startingDate)
        assertEquals(listOf(8 to 30), read.reminders.map { it.hour to it.minute })

        // Editing changes the name, time of day and reminders; the repetition stays as stored.
        val edit = open(read.id).openEdit()
        assertEquals("Read", edit.findViewById<EditText>(R.id.habitNameEditText).text.toString())
        edit.findViewById<EditText>(R.id.habitNameEditText).setText("Read a book")
        edit.tap(R.id.morningOption)
        val reminders = edit.findViewById<ViewGroup>(R.id.remindersList)
        idleUntil { reminders.childCount == 1 }
        reminders.getChildAt(0).findViewById<View>(R.id.removeReminderButton).performClick()
        idleUntil { reminders.childCount == 0 }
        edit.tap(R.id.createHabitButton)
        edit.viewModelStore.clear()
        // Waits for both changes, the new name and the removed reminder, before the stored habit
        // is read.
        idleUntil { runBlocking { repository.getHabit(read.id) }.let { it.name == "Read a book" && it.reminders.isEmpty() } }
        val edited = runBlocking { repository.getHabit(read.id) }
        assertEquals(HabitTimeOfDay.MORNING, edited.timeOfDay)
        // No repeat option was tapped while editing, so the stored repetition must match the one
        // saved at creation.
        assertEquals(read.repetition, edited.repetition)

        val archive = open(read.id).openEdit()
        archive.tap(R.id.archiveHabitButton)
        archive.fragmentView("archive-habit-sheet")
            .findViewById<View>(co.gallerel.design.R.id.alertBottomSheetPositiveButton).performClick()
        // Confirming the archive sheet finishes the screen, and only after that is the archived
        // flag read from the repository.
        idleUntil { archive.isFinishing }
        assertTrue(runBlocking { repository.getHabit(read.id) }.isArchived)

        // A daily habit with no reminders, saved straight to the repository so it can be opened
        // for editing by its id.
        val walk = HabitDomainEntity(
            "walk", "Walk", false, DayEntity(today.toString()),
            RepetitionDomainEntity(HabitRepetition.DAILY, everyNumberOfDays = 1), HabitTimeOfDay.ANY, emptyList(), 1
        )
        runBlocking { repository.saveHabit(walk) }
        val delete = open(walk.id).openEdit()
        delete.tap(R.id.deleteHabitButton)
        delete.fragmentView("delete-habit-sheet")
            .findViewById<View>(co.gallerel.design.R.id.alertBottomSheetPositiveButton).performClick()
        // Confirming the delete starts the home screen; the test then checks that the habit is
        // gone from storage.
        idleUntil { shadowOf(delete).peekNextStartedActivity() != null }
        assertEquals(
            "co.gallerel.home.main.presentation.HomeActivity",
            shadowOf(delete).nextStartedActivity.component?.className
        )
        assertTrue(habits().none { it.id == walk.id })
    }

    @Test
    fun aWeekStartingOnSaturdayShowsSaturdayFirstWithItsInitial() {
        // With SAT as the first day, child 0 is Saturday, so tapping it selects only SAT and its
        // label reads "S".
        val days = DaysOfTheWeekToggleView(open(), null).apply { setDaysAndLabels(emptyList(), DayOfWeek.SAT) }
        days.getChildAt(0).performClick()
        assertEquals(listOf(DayOfWeek.SAT), days.getSelected())
        assertEquals("S", days.getChildAt(0).findViewById<TextView>(co.gallerel.design.R.id.circularToggleLabelView).text.toString())
    }
}
