/*
 * Walks the daily mood flow on a fixed screen size: it picks a level, two categories, a note and
 * three feelings, then checks that the mood repository holds them for today and that the screen
 * finished with RESULT_OK. Background work is waited for by polling, and the repository is reached
 * through its own Dagger component.
 */
package co.gallerel.home.daily_mood.presentation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.mood.di.DaggerMoodComponent
import app.mood.repository.MoodDomainEntity
import co.gallerel.home.R
import co.gallerel.mood.domain.MoodCategory
import co.gallerel.mood.domain.MoodFeeling
import co.gallerel.mood.domain.MoodSelection
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.time.Duration
import kotlinx.coroutines.runBlocking
import co.gallerel.base.AppHelpers
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class CreateDailyMoodActivityTest {

    /**
     * Polls up to 150 times: each round advances the main looper by 50 ms of fake time, checks the
     * condition, and sleeps 20 ms of real time so work on other threads can progress. If the
     * condition never holds, it returns anyway and the next assertion fails; with a condition of
     * true it runs exactly one round.
     */
    private fun settle(done: () -> Boolean) {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun Activity.tap(list: Int, position: Int) {
        val recycler = findViewById<RecyclerView>(list)
        // A row exists only once it is laid out, so wait until the row at this position exists.
        settle { recycler.findViewHolderForAdapterPosition(position) != null }
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle { true }
    }

    @Test
    fun todaysLevelCategoriesNoteAndFeelingsAreStoredForToday() {
        val today = LocalDate.now().toString()
        val intent = Intent().putExtra("extra-string", today)
        val controller = Robolectric.buildActivity(CreateDailyMoodActivity::class.java, intent).setup()
        val activity = controller.get()
        val next = activity.findViewById<FloatingActionButton>(R.id.moodTrackEndButton)

        activity.tap(R.id.moodPickerRecyclerView, 2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        next.performClick()
        settle { activity.findViewById<RecyclerView>(R.id.moodCategoriesRecyclerView)?.adapter?.itemCount == 12 }
        // Next stays disabled until a category is picked.
        assertFalse(next.isEnabled)

        activity.tap(R.id.moodCategoriesRecyclerView, 1)
        activity.tap(R.id.moodCategoriesRecyclerView, 3)
        assertTrue(next.isEnabled)
        next.performClick()
        settle { activity.findViewById<EditText>(R.id.moodNotesEditText) != null }
        activity.findViewById<EditText>(R.id.moodNotesEditText).setText("slept well")
        next.performClick()
        settle { activity.findViewById<RecyclerView>(R.id.moodFeelingsRecyclerView)?.adapter?.itemCount == 19 }
        listOf(1, 2, 4).forEach { activity.tap(R.id.moodFeelingsRecyclerView, it) }
        next.performClick()
        // The screen closes at once: its view model is cleared before the save has run.
        activity.viewModelStore.clear()

        // Built from the same app dependencies the screen uses, so it reads what the screen wrote.
        val moods = DaggerMoodComponent.builder().coreComponent(AppHelpers.appDependencies(activity)).build().getMoodRepository()
        var stored: MoodDomainEntity? = null
        // Polled, because the save finishes only after the view model has been cleared.
        settle { runBlocking { moods.getById(today) }.also { stored = it } != null }
        // Picker position 2 gives GOOD, category rows 1 and 3 give WORK and FAMILY, and feeling
        // rows 1, 2 and 4 give HAPPY, EXCITED and CALM.
        assertEquals(MoodSelection.GOOD, stored!!.mood)
        assertEquals(listOf(MoodCategory.WORK, MoodCategory.FAMILY), stored!!.categories)
        assertEquals("slept well", stored!!.notes)
        assertEquals(listOf(MoodFeeling.HAPPY, MoodFeeling.EXCITED, MoodFeeling.CALM), stored!!.feelings)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
