/*
 * Checks that mood entries survive a save and come back through each lookup of the mood
 * repository. The database and repository come straight from DatabaseModule and MoodModule.
 * Robolectric runs a plain Application here, so the app's own application class does not start.
 */
package co.gallerel.mood.data

import android.app.Application
import app.cache.inject.DatabaseModule
import app.mood.di.MoodModule
import app.mood.repository.MoodDomainEntity
import co.gallerel.mood.domain.MoodCategory
import co.gallerel.mood.domain.MoodFeeling
import co.gallerel.mood.domain.MoodSelection
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The mood database as the app builds it, through the mood repository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MoodStorageTest {
    @Test
    fun moodsAreFoundByDayAndByLevel() = runBlocking {
        val database = DatabaseModule().moodDatabase(RuntimeEnvironment.getApplication())
        val repository = MoodModule().moodRepository(database)
        // A day's mood is saved under its day, as the new-mood flow saves it.
        val monday = MoodDomainEntity(
            "2024-01-01", "2024-01-01", "1704100000000", MoodSelection.GOOD,
            listOf(MoodCategory.WORK, MoodCategory.FAMILY), "A long day", listOf(MoodFeeling.PROUD, MoodFeeling.TIRED)
        )
        // Tuesday, with an empty note, is the only BAD entry. So getByMood must return it alone
        // and leave the GOOD Monday out.
        val tuesday = MoodDomainEntity(
            "2024-01-02", "2024-01-02", "1704200000000", MoodSelection.BAD,
            listOf(MoodCategory.HEALTH), "", listOf(MoodFeeling.SAD)
        )
        repository.save(monday)
        repository.save(tuesday)

        assertEquals(monday, repository.getById("2024-01-01"))
        assertEquals(tuesday, repository.getByDate("2024-01-02"))
        assertEquals(listOf(tuesday), repository.getByMood(MoodSelection.BAD))
        // This is also the block's last expression and gives Unit, so the test method is void, as
        // JUnit 4 requires.
        database.close()
    }
}
