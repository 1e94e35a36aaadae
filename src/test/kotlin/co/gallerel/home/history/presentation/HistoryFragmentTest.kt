/*
 * Tests the history screen for an unpaid user and for a paid one. The unpaid case adds the
 * fragment to a bare activity and checks the lock and its premium button. The paid case runs the
 * whole home screen and waits for its empty first load. It then stores a week of moods and a
 * habit's completions, cycles the activity through stop and start so the screen loads again, and
 * checks the mood counts, the habit average, the calendar rows and where a highlight leads.
 */
package co.gallerel.home.history.presentation

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.cache.model.DayEntity
import app.habit.provider.DaggerHabitsComponent
import app.habit.repository.domain.HabitDomainEntity
import app.habit.repository.domain.RepetitionDomainEntity
import app.mood.di.DaggerMoodComponent
import app.mood.repository.MoodDomainEntity
import co.gallerel.design.common.MoodLevel
import co.gallerel.habits.domain.model.HabitRepetition
import co.gallerel.habits.domain.model.HabitTimeOfDay
import co.gallerel.home.R
import co.gallerel.home.main.presentation.HomeActivity
import co.gallerel.home.premium.presentation.PremiumActivity
import co.gallerel.mood.domain.MoodSelection
import com.revenuecat.purchases.Purchases
import kotlinx.coroutines.runBlocking
import co.gallerel.base.AppHelpers
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryFragmentTest {

    /**
     * A bare activity created on first use, serving only as a host for the fragment in the unpaid
     * test.
     */
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    /**
     * commitNow attaches the fragment synchronously, so its view exists when this returns.
     */
    private fun open(): HistoryFragment = HistoryFragment().also {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    /** Lets the view model's loads finish on their background threads. */
    private fun settle(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun unpaidUserSeesTheLockAndItsButtonOpensPremium() {
        val fragment = open()
        settle { fragment.getChildView<View>(R.id.historyLockedView).visibility == View.VISIBLE }

        fragment.getChildView<View>(R.id.historyUnlockButton).performClick()

        // The premium screen is started for a result, so it is read from the results queue.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PremiumActivity::class.java.name, started.intent.component?.className)
        // The premium screen is started with "2" under the extra key.
        assertEquals("2", started.intent.getStringExtra("extra-string"))
        // While the lock shows, the stats view is GONE.
        assertEquals(View.GONE, fragment.getChildView<View>(R.id.historyStatsView).visibility)
    }

    @Test
    fun paidUserSeesTheLastSevenDaysCountedByMoodAndOpensAHighlight() {
        // Marks the user as paid before any screen reads the purchase state.
        Purchases.setPaidForTest(true)
        // The home pager lays this screen out before there are moods, while it has no stats to show.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val activity = controller.get()
        fun history() = activity.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().single()
        // Waiting for the no-data view makes sure the first load has finished before any moods are
        // written.
        settle { history().view?.findViewById<View>(R.id.historyNoDataView)?.visibility == View.VISIBLE }
        val deps = AppHelpers.appDependencies(activity)
        val moods = DaggerMoodComponent.builder().coreComponent(deps).build().getMoodRepository()
        val habits = DaggerHabitsComponent.builder().coreComponent(deps).build().getHabitsRepository()
        val today = LocalDate.now().toString()
        // The mood 7 days ago falls outside the last 7 days, which end today.
        val levels = mapOf(
            0 to MoodSelection.AWESOME, 1 to MoodSelection.GOOD, 2 to MoodSelection.AWESOME, 3 to MoodSelection.BAD,
            4 to MoodSelection.AWESOME, 7 to MoodSelection.GOOD
        )
        runBlocking {
            levels.forEach { (daysAgo, level) ->
                val date = LocalDate.now().minusDays(daysAgo).toString()
                // The date fills the first three fields; the lists and text stay empty.
                moods.save(MoodDomainEntity(date, date, date, level, emptyList(), "", emptyList()))
            }
            val daily = RepetitionDomainEntity(HabitRepetition.DAILY, everyNumberOfDays = 1)
            val start = DayEntity(LocalDate.now().minusDays(10).toString())
            habits.saveHabit(HabitDomainEntity("read", "Read", false, start, daily, HabitTimeOfDay.ANY, emptyList(), 1))
            // 6 completions over the 11 days since the first one
            listOf(10, 9, 8, 6, 5, 0).forEach {
                val day = DayEntity(LocalDate.now().minusDays(it).toString())
                // Both a completion and a day completion are recorded for each day.
                habits.addCompletion("read", day)
                habits.saveDayCompletion("read", day)
            }
        }
        // Back on the screen, it loads again.
        controller.pause().stop().start().resume()
        val fragment = history()
        val days = fragment.getChildView<RecyclerView>(R.id.insightDaysRecyclerView)
        // Four rows: three mood levels and the days with no mood.
        settle { days.childCount == 4 }

        val shown = (0 until days.childCount).map { days.getChildAt(it) }.associate {
            it.findViewById<TextView>(R.id.insightDaysEmoji).text.toString() to
                it.findViewById<TextView>(R.id.insightDaysTitle).text.toString()
        }
        // Within days 0 to 6: AWESOME on days 0, 2 and 4 gives 3, GOOD on day 1 gives 1, BAD on
        // day 3 gives 1, and days 5 and 6 have no mood, which gives "❓" 2. Day 7 falls outside the
        // range.
        assertEquals(
            mapOf(MoodLevel.FIRST.label to "3", MoodLevel.SECOND.label to "1", MoodLevel.FOURTH.label to "1", "❓" to "2"),
            shown
        )
        assertEquals("7 days", fragment.getChildView<TextView>(R.id.insightDaysLabel).text.toString())
        val stats = fragment.getChildView<TextView>(R.id.habitStatsView)
        settle { stats.text.isNotEmpty() }
        // 6 completions over 11 days is about 0.545, shown as 0.5.
        assertEquals("Average per day: 0.5", stats.text.lines().last())
        // The calendar's day rows are laid out with their days' height.
        (1..4).map { activity.resources.getIdentifier("calendarMonthRow$it", "id", activity.packageName) }
            .forEach { assertTrue(fragment.getChildView<View>(it).height > 0) }

        val highlights = fragment.getChildView<RecyclerView>(R.id.highlightsRecyclerView)
        // One highlight is expected; tapping it opens daily mood details for today, whose ISO date
        // is the extra.
        settle { highlights.childCount == 1 }
        highlights.getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("co.gallerel.home.daily_mood.presentation.DailyMoodDetailsActivity", started.intent.component?.className)
        assertEquals(today, started.intent.getStringExtra("extra-string"))
    }
}
