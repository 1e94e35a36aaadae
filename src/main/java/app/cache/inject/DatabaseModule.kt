/*
 * Dagger bindings that build the habit and mood Room databases under the file names habits and
 * mood_days; @Singleton makes every injection in the component share each instance.
 */
package app.cache.inject

import android.content.Context
import androidx.room.Room
import co.gallerel.habits.data.HabitDatabase
import co.gallerel.mood.data.MoodDayDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/** Builds the app's two databases, each once. */
@Module
class DatabaseModule {
    @Provides
    @Singleton
    fun habitDatabase(context: Context): HabitDatabase =
        Room.databaseBuilder(context, HabitDatabase::class.java, "habits").build()

    @Provides
    @Singleton
    fun moodDatabase(context: Context): MoodDayDatabase =
        Room.databaseBuilder(context, MoodDayDatabase::class.java, "mood_days").build()
}
