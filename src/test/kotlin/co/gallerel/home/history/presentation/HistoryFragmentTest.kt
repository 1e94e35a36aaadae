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
import co.gallerel.home.premium.presentation.PremiumActivity
import co.gallerel.mood.domain.MoodSelection
import com.revenuecat.purchases.Purchases
import kotlinx.coroutines.runBlocking
import m.b0.s_2
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryFragmentTest {

    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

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

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PremiumActivity::class.java.name, started.intent.component?.className)
        assertEquals("2", started.intent.getStringExtra("extra-string"))
        assertEquals(View.GONE, fragment.getChildView<View>(R.id.historyStatsView).visibility)
    }

    @Test
    fun paidUserSeesTheLastSevenDaysCountedByMoodAndOpensAHighlight() {
        Purchases.setPaidForTest(true)
        val deps = s_2.L(activity)
        val moods = DaggerMoodComponent.builder().coreComponent(deps).build().getMoodRepository()
        val habits = DaggerHabitsComponent.builder().coreComponent(deps).build().getHabitsRepository()
        val today = LocalDate.now().toString()
        val levels = listOf(MoodSelection.AWESOME, MoodSelection.GOOD, MoodSelection.AWESOME, MoodSelection.BAD, MoodSelection.AWESOME)
        runBlocking {
            levels.forEachIndexed { daysAgo, level ->
                val date = LocalDate.now().minusDays(daysAgo).toString()
                moods.save(MoodDomainEntity(date, date, date, level, emptyList(), "", emptyList()))
            }
            val daily = RepetitionDomainEntity(HabitRepetition.DAILY, everyNumberOfDays = 1)
            habits.saveHabit(HabitDomainEntity("read", "Read", false, DayEntity(today), daily, HabitTimeOfDay.ANY, emptyList(), 1))
            habits.addCompletion("read", DayEntity(today))
        }
        val fragment = open()
        val days = fragment.getChildView<RecyclerView>(R.id.insightDaysRecyclerView)
        settle { days.childCount == 4 }

        val shown = (0 until days.childCount).map { days.getChildAt(it) }.associate {
            it.findViewById<TextView>(R.id.insightDaysEmoji).text.toString() to
                it.findViewById<TextView>(R.id.insightDaysTitle).text.toString()
        }
        assertEquals(
            mapOf(MoodLevel.FIRST.label to "3", MoodLevel.SECOND.label to "1", MoodLevel.FOURTH.label to "1", "❓" to "2"),
            shown
        )
        assertEquals("7 days", fragment.getChildView<TextView>(R.id.insightDaysLabel).text.toString())

        val highlights = fragment.getChildView<RecyclerView>(R.id.highlightsRecyclerView)
        settle { highlights.childCount == 1 }
        highlights.getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("co.gallerel.home.daily_mood.presentation.DailyMoodDetailsActivity", started.intent.component?.className)
        assertEquals(today, started.intent.getStringExtra("extra-string"))
    }
}
