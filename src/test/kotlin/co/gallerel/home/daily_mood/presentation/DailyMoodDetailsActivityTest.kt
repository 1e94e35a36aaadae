/*
 * Opens the mood details screen for a day whose mood was stored beforehand and checks what it
 * shows. It then edits the note, the feelings and the level through their sheets and checks the
 * saved entity. A second screen for the same day shows the new level and saves another one.
 * Waiting uses polling, and level changes go through a helper that steers the picker sheet by
 * taps.
 */
package co.gallerel.home.daily_mood.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mood.di.DaggerMoodComponent
import app.mood.repository.MoodDomainEntity
import co.gallerel.design.common.MoodLevel
import co.gallerel.home.R
import co.gallerel.mood.domain.MoodCategory.FOOD
import co.gallerel.mood.domain.MoodCategory.WORK
import co.gallerel.mood.domain.MoodFeeling.CALM
import co.gallerel.mood.domain.MoodFeeling.EXCITED
import co.gallerel.mood.domain.MoodFeeling.HAPPY
import co.gallerel.mood.domain.MoodSelection
import java.time.Duration
import kotlinx.coroutines.runBlocking
import co.gallerel.base.AppHelpers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class DailyMoodDetailsActivityTest {

    /**
     * Runs up to 150 rounds of 50 ms of fake looper time plus a 20 ms real sleep, and returns as
     * soon as the condition holds.
     */
    private fun settle(done: () -> Boolean) {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * Collects the text of every TextView under the view, depth first in child order; EditTexts
     * and buttons count too, because they are TextViews.
     */
    private fun texts(container: View): List<String> = when (container) {
        is TextView -> listOf(container.text.toString())
        is android.view.ViewGroup -> (0 until container.childCount).flatMap { texts(container.getChildAt(it)) }
        else -> emptyList()
    }

    // Moves the level sheet's picker as a user taps it, until the given adapter position is centred, and confirms.
    private fun DailyMoodDetailsActivity.pickLevel(centre: Int) {
        findViewById<View>(R.id.editMoodSelectionButton).performClick()
        settle { supportFragmentManager.findFragmentByTag("mood-selection")?.view != null }
        val sheet = supportFragmentManager.findFragmentByTag("mood-selection")!!.requireView()
        val picker = sheet.findViewById<RecyclerView>(R.id.moodPickerRecyclerView)
        // The centred row is taken to be the one after the first visible row. Each round taps the
        // row beside it on the target's side: with the first visible row at 1 and a target of 4,
        // it taps 3, and once the first visible row is 3 it stops tapping. Five rounds cap the
        // number of steps.
        repeat(5) {
            val first = (picker.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            if (first + 1 != centre) {
                val tapped = if (first + 1 < centre) first + 2 else first
                settle { picker.findViewHolderForAdapterPosition(tapped) != null }
                picker.findViewHolderForAdapterPosition(tapped)!!.itemView.performClick()
                // Two seconds of looper time let the picker finish moving before the next read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            }
        }
        sheet.findViewById<View>(R.id.moodSelectionButton).performClick()
        // Done once the sheet is gone from the fragment manager.
        settle { supportFragmentManager.findFragmentByTag("mood-selection") == null }
    }

    @Test
    fun aStoredMoodIsShownAndItsNotesAndOneFeelingAreEdited() {
        val day = "2026-03-10"
        val controller = Robolectric.buildActivity(DailyMoodDetailsActivity::class.java, Intent().putExtra("extra-string", day))
        // The activity is not set up yet, so the mood is stored first and the screen finds it when
        // it is created.
        val activity = controller.get()
        val moods = DaggerMoodComponent.builder().coreComponent(AppHelpers.appDependencies(activity)).build().getMoodRepository()
        runBlocking { moods.save(MoodDomainEntity(day, day, day, MoodSelection.OKAY, listOf(WORK, FOOD), "long day", listOf(EXCITED, CALM))) }
        controller.setup()
        val notes = activity.findViewById<TextView>(R.id.moodDetailsNotesText)
        settle { notes.text.toString() == "long day" }

        // The stored OKAY shows as the third level's label.
        assertEquals(MoodLevel.THIRD.label, activity.findViewById<TextView>(R.id.moodSelectionLabel).text.toString())
        assertEquals(listOf("Work", "Food"), texts(activity.findViewById<LinearLayout>(R.id.moodDetailsCategoriesContainer)))
        // Each feeling shows its symbol and its name as two separate texts, and two empty texts
        // follow them in the container.
        assertEquals(listOf("\uD83D\uDE01", "Excited", "\uD83D\uDE0C", "Calm", "", ""),
            texts(activity.findViewById<LinearLayout>(R.id.moodDetailsFeelingsContainer)))

        activity.findViewById<View>(R.id.editMoodNotesButton).performClick()
        settle { activity.supportFragmentManager.findFragmentByTag("notes-sheet")?.view != null }
        val notesSheet = activity.supportFragmentManager.findFragmentByTag("notes-sheet") as DialogFragment
        notesSheet.requireView().findViewById<EditText>(R.id.moodNotesEditText).setText("slept well")
        notesSheet.requireView().findViewById<View>(R.id.saveNoteButton).performClick()
        settle { notes.text.toString() == "slept well" }

        activity.findViewById<View>(R.id.editMoodNFeelingsButton).performClick()
        settle { (activity.supportFragmentManager.findFragmentByTag("mood-feelings") as DialogFragment?)?.view
            ?.findViewById<RecyclerView>(R.id.moodFeelingsRecyclerView)?.findViewHolderForAdapterPosition(2) != null }
        val feelings = activity.supportFragmentManager.findFragmentByTag("mood-feelings")!!.requireView()
            .findViewById<RecyclerView>(R.id.moodFeelingsRecyclerView)
        // Starting from EXCITED and CALM, tapping row 2 clears EXCITED and tapping row 1 adds
        // HAPPY, which gives the HAPPY and CALM asserted below.
        feelings.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        feelings.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        settle { true }
        activity.supportFragmentManager.findFragmentByTag("mood-feelings")!!.requireView()
            .findViewById<View>(R.id.saveFeelingsButton).performClick()
        settle { activity.supportFragmentManager.findFragmentByTag("mood-feelings") == null }
        // Centring row 4 selects BAD.
        activity.pickLevel(4)
        activity.findViewById<View>(R.id.saveMoodButton).performClick()

        var stored: MoodDomainEntity? = null
        // Waits only for the new note; the assertion then checks that the level and feelings
        // arrived in the same entity.
        settle { runBlocking { moods.getById(day) }.also { stored = it }?.notes == "slept well" }
        // The first two fields keep their stored values; only the update time is taken from what
        // was stored.
        assertEquals(MoodDomainEntity(day, day, stored!!.updatedAt, MoodSelection.BAD, listOf(WORK, FOOD), "slept well", listOf(HAPPY, CALM)), stored)

        val again = Robolectric.buildActivity(DailyMoodDetailsActivity::class.java, Intent().putExtra("extra-string", day)).setup().get()
        // A new screen for the same day reads the saved BAD back as the fourth level's label.
        settle { again.findViewById<TextView>(R.id.moodSelectionLabel).text.toString() == MoodLevel.FOURTH.label }
        // Centring row 5 selects TERRIBLE.
        again.pickLevel(5)
        again.findViewById<View>(R.id.saveMoodButton).performClick()
        settle { runBlocking { moods.getById(day) }?.mood == MoodSelection.TERRIBLE }
        assertEquals(MoodSelection.TERRIBLE, runBlocking { moods.getById(day) }!!.mood)
    }
}
