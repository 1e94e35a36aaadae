/*
 * Drives the manage-habits screen under Robolectric. Habits are saved through a repository built
 * on the application's appDependencies, then ManageHabitsActivity is started and tapped through
 * archiving, unarchiving and deleting. After each step the test polls with idleUntil until the two
 * tab titles carry the expected active and archived counts. All steps share one activity and one
 * repository, so each starts from the counts the step before left: Run is archived, then brought
 * back, then Read is deleted.
 */
package co.gallerel.home.manage_habits.presentation

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.cache.model.DayEntity
import app.habit.provider.DaggerHabitsComponent
import app.habit.repository.domain.HabitDomainEntity
import app.habit.repository.domain.RepetitionDomainEntity
import co.gallerel.habits.domain.model.HabitRepetition
import co.gallerel.habits.domain.model.HabitTimeOfDay
import co.gallerel.home.R
import co.gallerel.tangerine.TangerineApplication
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.joda.time.LocalDate
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ManageHabitsActivityTest {
    private val app = ApplicationProvider.getApplicationContext<TangerineApplication>()
    private val repository by lazy {
        DaggerHabitsComponent.builder().coreComponent(app.appDependencies).build().getHabitsRepository()
    }

    /**
     * Runs up to 300 rounds, each advancing the main looper 20 ms and sleeping 10 ms of real time
     * for other threads. The closing assert turns a timeout into a test failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /**
     * The id doubles as the title that tapRow matches. Each habit repeats daily from today and has
     * no reminders.
     */
    private fun habit(id: String, archived: Boolean) = HabitDomainEntity(
        id, id, archived, DayEntity(LocalDate.now().toString()),
        RepetitionDomainEntity(HabitRepetition.DAILY, everyNumberOfDays = 1), HabitTimeOfDay.ANY, emptyList(), 1
    )

    @Test
    fun tabsCountAndSheetsArchiveUnarchiveAndDelete() {
        runBlocking { listOf(habit("Run", false), habit("Read", false), habit("Swim", true)).forEach { repository.saveHabit(it) } }
        val activity = Robolectric.buildActivity(ManageHabitsActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.manageHabitsTabLayout)
        fun shows(active: Int, archived: Int) = idleUntil {
            tabs.getTabAt(0)?.text == activity.getString(R.string.kManageHabitsActive, active) &&
                tabs.getTabAt(1)?.text == activity.getString(R.string.kManageHabitsArchived, archived)
        }
        // Only the rows the RecyclerView has laid out as children are searched. row is set inside
        // the predicate, so it is always assigned by the time idleUntil returns without failing.
        fun tapRow(list: Int, name: String) {
            lateinit var row: View
            idleUntil {
                val rows = activity.findViewById<RecyclerView>(list).let { rv -> (0 until rv.childCount).map(rv::getChildAt) }
                rows.find { it.findViewById<TextView>(R.id.manageHabitsTitle).text == name }?.also { row = it } != null
            }
            row.findViewById<View>(R.id.manageHabitsButton).performClick()
        }
        fun tapInSheet(tag: String, id: Int) {
            idleUntil { activity.supportFragmentManager.findFragmentByTag(tag)?.view?.findViewById<View>(id) != null }
            activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById<View>(id).performClick()
        }
        fun confirm() = tapInSheet("alert-sheet", co.gallerel.design.R.id.alertBottomSheetPositiveButton)

        shows(2, 1)
        tapRow(R.id.activeHabitsRecyclerView, "Run")
        tapInSheet("manage-habit-options", R.id.archiveHabitItem)
        confirm()
        shows(1, 2)

        // In the archived list, the row's button restores the habit with no sheet and no
        // confirmation.
        tapRow(R.id.archivedHabitsRecyclerView, "Run")
        shows(2, 1)

        tapRow(R.id.activeHabitsRecyclerView, "Read")
        tapInSheet("manage-habit-options", R.id.deleteHabitItem)
        confirm()
        shows(1, 1)
        // Checks that Read is gone from storage, not just from the active tab.
        assertTrue(runBlocking { repository.getAllHabits() }.none { it.id == "Read" })
    }
}
