/*
 * Drives the home screen with habits saved between create() and start(), so the first load already
 * sees them. The first test completes and skips habits by calling the swipe callback directly,
 * follows the cards across the three tabs, times the floating toast, undoes a swipe, and switches
 * to yesterday through the mood strip. The other tests check that the quick tips sheet finishes
 * once and stays gone across a recreate, and that a fifth habit sends an unpaid user to premium
 * instead of the creation screen. settle polls the main looper until the lists reflect background
 * work.
 */
package co.gallerel.home.main.presentation

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.habit.provider.DaggerHabitsComponent
import app.habit.repository.domain.HabitDomainEntity
import app.habit.repository.domain.RepetitionDomainEntity
import app.home.presenter.HabitCard
import app.home.presenter.HabitCardAdapter
import app.quicktips.QuickTipsSheet
import co.gallerel.home.main.presentation.daily_mood.DailyMoodViewEntity
import co.gallerel.habits.domain.model.HabitRepetition
import co.gallerel.habits.domain.model.HabitTimeOfDay
import co.gallerel.home.R
import co.gallerel.home.main.presentation.habits.HabitItemSwipeCallback
import com.google.android.material.tabs.TabLayout
import java.time.Duration
import kotlinx.coroutines.runBlocking
import co.gallerel.base.AppHelpers
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    /**
     * Up to 150 rounds of idling and 20 ms sleeps; it returns without failing, so the assertions
     * after it report any timeout.
     */
    private fun settle(done: () -> Boolean) {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun habitsDueTodayAreCompletedSkippedUndoneAndYesterdayHasItsOwnList() {
        // Only created, so the repository can be reached through the app's dependencies and filled
        // before the first load.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).create()
        val activity = controller.get()
        val deps = AppHelpers.appDependencies(activity)
        val repository = DaggerHabitsComponent.builder().coreComponent(deps).build().getHabitsRepository()
        val today = LocalDate.now()
        runBlocking {
            // Read starts yesterday and Run starts today; both are daily morning habits, which is
            // why only Read is due yesterday.
            listOf("Read" to today.minusDays(1), "Run" to today).forEach { (name, start) ->
                repository.saveHabit(
                    HabitDomainEntity(
                        name, name, false, AppHelpers.toDayEntity(start), RepetitionDomainEntity(HabitRepetition.DAILY, 1),
                        HabitTimeOfDay.MORNING, emptyList(), 1
                    )
                )
            }
        }
        controller.start().resume().visible()
        val root = activity.window.decorView
        val habits = root.findViewById<RecyclerView>(R.id.habitsRecyclerView)
        val adapter = habits.adapter as HabitCardAdapter
        val tabs = root.findViewById<TabLayout>(R.id.homeTabLayout)
        // The sorted titles of the habit cards only, ignoring any other list items.
        fun shown() = adapter.currentList.filterIsInstance<HabitCard>().map { it.titleText }.sorted()
        fun swipe(name: String, direction: Int) {
            // If the name is absent, indexOfFirst gives -1 and no holder is found, so the loop
            // waits until the card is bound on screen.
            settle { habits.findViewHolderForAdapterPosition(adapter.currentList.indexOfFirst { (it as? HabitCard)?.titleText == name }) != null }
            val holder = habits.findViewHolderForAdapterPosition(adapter.currentList.indexOfFirst { (it as? HabitCard)?.titleText == name })!!
            // Calls onSwiped directly instead of a drag gesture. Per the assertions, a right swipe
            // moves the card to tab 1 and a left swipe to tab 2.
            HabitItemSwipeCallback(activity, adapter, deps.dateHelper).onSwiped(holder, direction)
        }
        fun tab(position: Int, expected: List<String>) {
            tabs.getTabAt(position)!!.select()
            settle { shown() == expected }
            assertEquals(expected, shown())
        }

        settle { shown() == listOf("Read", "Run") }
        assertEquals(listOf("Read", "Run"), shown())

        swipe("Read", ItemTouchHelper.RIGHT)
        settle { shown() == listOf("Run") }
        assertEquals("1 of 2 habits done", root.findViewById<TextView>(R.id.titleFloatingToast).text.toString())
        // Uptime at which the first toast was seen, the base for the timing check below.
        val firstShown = SystemClock.uptimeMillis()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        tab(1, listOf("Read"))

        tab(0, listOf("Run"))
        swipe("Run", ItemTouchHelper.LEFT)
        settle { shown().isEmpty() }
        // A second toast stays its own full time, not hidden by the first one's timeout.
        settle { root.findViewById<TextView>(R.id.titleFloatingToast).text.toString() != "1 of 2 habits done" }
        // Moves time forward to 3700 ms after the first toast appeared; for example, if 600 ms
        // have passed, it idles 3100 ms. maxOf avoids a negative duration. The second toast must
        // still be visible at that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(maxOf(0, firstShown + 3700 - SystemClock.uptimeMillis())))
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.floatingToast).visibility)
        tab(2, listOf("Run"))

        // Undo reverses the last swipe, so Run leaves tab 2 and is due on tab 0 again.
        root.findViewById<View>(R.id.undoButtonFloatingToast).performClick()
        settle { shown().isEmpty() }
        tab(0, listOf("Run"))

        val strip = root.findViewById<RecyclerView>(R.id.dailyMoodRecyclerView)
        val yesterday = AppHelpers.toDayEntity(today.minusDays(1))
        // Finds yesterday's entry in the mood strip by its day rather than by a fixed position.
        val position = (strip.adapter as androidx.recyclerview.widget.ListAdapter<*, *>).currentList
            .indexOfFirst { it is DailyMoodViewEntity && it.day == yesterday }
        settle { strip.findViewHolderForAdapterPosition(position) != null }
        strip.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.dayContainer).performClick()
        settle { shown() == listOf("Read") }
        assertEquals(listOf("Read"), shown())
        assertEquals("Yesterday", root.findViewById<TextView>(R.id.homeTitleLabel).text.toString())
    }

    @Test
    fun quickTipsShowWithTheFirstHabitCardUntilFinishedOnce() {
        // Builds the home screen, saves one habit, shows the screen and waits until a habit card
        // is listed.
        fun start(): org.robolectric.android.controller.ActivityController<HomeActivity> {
            val controller = Robolectric.buildActivity(HomeActivity::class.java).create()
            val repository = DaggerHabitsComponent.builder().coreComponent(AppHelpers.appDependencies(controller.get())).build().getHabitsRepository()
            runBlocking {
                repository.saveHabit(
                    HabitDomainEntity(
                        "Read", "Read", false, AppHelpers.toDayEntity(LocalDate.now()), RepetitionDomainEntity(HabitRepetition.DAILY, 1),
                        HabitTimeOfDay.ANY, emptyList(), 1
                    )
                )
            }
            return controller.start().resume().visible().also {
                val adapter = it.get().findViewById<RecyclerView>(R.id.habitsRecyclerView).adapter as HabitCardAdapter
                settle { adapter.currentList.any { it is HabitCard } }
            }
        }
        fun tips(activity: HomeActivity) = activity.supportFragmentManager.findFragmentByTag("quick-tips-sheet") as QuickTipsSheet?

        // The system recreates the screen, and the sheet with it, before the tips are finished.
        val first = start().recreate().get()
        settle { tips(first)?.view != null }
        val sheet = tips(first)!!
        // Two taps on the tips button go through the tips, and the sheet is then removed.
        repeat(2) {
            sheet.requireView().findViewById<View>(R.id.quickTipsButton).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNull(tips(first))

        // A new home screen after the tips were finished shows no sheet; the habit saved again
        // keeps the same id.
        assertNull(tips(start().get()))
    }

    @Test
    fun anUnpaidUserWithFiveHabitsIsSentToPremiumInsteadOfCreating() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).create()
        val activity = controller.get()
        val repository = DaggerHabitsComponent.builder().coreComponent(AppHelpers.appDependencies(activity)).build().getHabitsRepository()
        fun store(name: String) = runBlocking {
            repository.saveHabit(
                HabitDomainEntity(
                    name, name, false, AppHelpers.toDayEntity(LocalDate.now()), RepetitionDomainEntity(HabitRepetition.DAILY, 1),
                    HabitTimeOfDay.ANY, emptyList(), 1
                )
            )
        }
        (1..4).forEach { store("Habit $it") }
        controller.start().resume().visible()
        fun create(): android.content.Intent {
            activity.findViewById<View>(R.id.homeCreateHabitButton).performClick()
            var started: android.content.Intent? = null
            // Takes the next recorded intent once one appears, and the also captures it out of the
            // loop.
            settle { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
            return started!!
        }

        assertEquals("co.gallerel.home.habit_create.presentation.CreateHabitActivity", create().component?.className)
        store("Habit 5")
        val premium = create()
        assertEquals("co.gallerel.home.premium.presentation.PremiumActivity", premium.component?.className)
        assertEquals("0", premium.getStringExtra("extra-string"))
    }
}
