/*
 * Exercises the notes of one habit id: writing two notes, listing them, editing one, deleting the
 * other, and the photo button sending an unpaid user to the premium screen. Notes are saved
 * through the editor activity, and each check starts the list activity again, so every check reads
 * the stored data. Opening an entry follows the intent that Robolectric records when the entry is
 * tapped, and a new editor is built from it. A second test stores a note with an image file and
 * waits for the editor to show its thumbnail.
 */
package co.gallerel.home.habit_notes.presentation

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import app.habit.provider.DaggerHabitsComponent
import app.habit.repository.domain.NoteDomainEntity
import co.gallerel.home.R
import co.gallerel.tangerine.TangerineApplication
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HabitNotesTest {
    private val app = ApplicationProvider.getApplicationContext<TangerineApplication>()

    private fun awaitTrue(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    /**
     * No habit with this id is stored; the notes only carry the id. With a null note id the editor
     * starts empty, and with a stored id it loads that note.
     */
    private fun editor(noteId: String? = null) = Robolectric.buildActivity(
        CreateHabitNoteActivity::class.java,
        Intent(app, CreateHabitNoteActivity::class.java).putExtra("extra-string", "habit-1")
            .putExtra("extra-string_1", noteId)
    ).setup().get()

    /**
     * The editor finishes once saving completes, so waiting for isFinishing keeps the saves in
     * order.
     */
    private fun save(activity: CreateHabitNoteActivity, text: String) {
        activity.findViewById<TextInputEditText>(R.id.habitNoteEditText).setText(text)
        activity.findViewById<android.view.View>(R.id.saveHabitNoteButton).performClick()
        awaitTrue { activity.isFinishing }
    }

    /** The notes list, once it shows [count] entries; the entries by their text. */
    private fun notesList(count: Int): Map<String, android.view.View> {
        // A new list activity on each call, so it loads the notes as they are now stored.
        val list = Robolectric.buildActivity(
            ShowTalnoVikActivity::class.java,
            Intent(app, ShowTalnoVikActivity::class.java).putExtra("extra-string", "habit-1")
        ).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.notesEntriesRecyclerView)
        awaitTrue { recycler.adapter!!.itemCount == count }
        // An explicit measure and a layout at 1000 by 2000 pixels create the child views for the
        // entries, which are then read by position.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 2000)
        // Keys the entries by their text, so two notes with the same text would collapse into one
        // key.
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.notesEntryContent).text.toString() }
    }

    /** Taps an entry of the list and opens the editor it starts. */
    private fun open(entry: android.view.View): CreateHabitNoteActivity {
        entry.performClick()
        // The tap's intent is recorded, not launched, and the test builds the editor from it,
        // which carries over whatever extras the list put in.
        val intent = shadowOf(entry.context as AppCompatActivity).nextStartedActivity
        val editor = Robolectric.buildActivity(CreateHabitNoteActivity::class.java, intent).setup().get()
        // Waits until the stored text has loaded into the field, so a later save replaces it
        // instead of racing the load.
        awaitTrue { editor.findViewById<TextInputEditText>(R.id.habitNoteEditText).text!!.isNotEmpty() }
        return editor
    }

    @Test
    fun writeReadEditAndDeleteNotes_photoIsPremium() {
        save(editor(), "Ran five kilometres")
        save(editor(), "Too tired today")
        val entries = notesList(2)
        assertEquals(setOf("Ran five kilometres", "Too tired today"), entries.keys)

        save(open(entries.getValue("Ran five kilometres")), "Ran six kilometres")

        val toDelete = open(entries.getValue("Too tired today"))
        // The menu item opens a confirmation sheet; idling lets its fragment transaction commit so
        // the tag lookup finds it.
        shadowOf(toDelete).clickMenuItem(R.id.removeHabitNote)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = toDelete.supportFragmentManager.findFragmentByTag("delete-note-sheet") as DialogFragment
        sheet.requireView().findViewById<android.view.View>(co.gallerel.design.R.id.alertBottomSheetPositiveButton)
            .performClick()
        // Checked without waiting: the positive button finishes the editor within the click
        // itself.
        assertTrue(toDelete.isFinishing)
        assertEquals(setOf("Ran six kilometres"), notesList(1).keys)

        val photo = editor()
        photo.findViewById<android.view.View>(R.id.addPhotoButton).performClick()
        awaitTrue { shadowOf(photo).peekNextStartedActivity() != null }
        val premium = shadowOf(photo).nextStartedActivity
        assertEquals("co.gallerel.home.premium.presentation.PremiumActivity", premium.component!!.className)
        // The premium screen is started with "3" under the extra key.
        assertEquals("3", premium.getStringExtra("extra-string"))
    }

    @Test
    fun noteWithAPhotoOpensAndShowsItsThumbnail() {
        // Writes an 8×8 PNG into the app's files directory; the note stores its file URI as its
        // only image.
        val file = java.io.File(app.filesDir, "photo.png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val habits = DaggerHabitsComponent.builder().coreComponent(app.appDependencies).build().getHabitsRepository()
        runBlocking { habits.saveNote(NoteDomainEntity("note-1", "habit-1", "2026-12-15 08:00", text = "Sunrise", images = listOf(Uri.fromFile(file).toString()))) }

        // A device creates the manifest's providers as the app starts; Robolectric, on first use.
        app.contentResolver.acquireContentProviderClient("co.gallerel.tangerine.com.squareup.picasso")
        // The editor opened with the stored note's id loads its image list into this recycler.
        val images = editor("note-1").findViewById<RecyclerView>(R.id.noteImagesRecyclerView)
        // Picasso delivers its finished loads in batches 200 ms apart.
        awaitTrue { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); (images.getChildAt(0) as ImageView?)?.drawable != null }
    }
}
