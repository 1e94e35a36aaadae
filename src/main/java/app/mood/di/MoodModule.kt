/*
 * Dagger provider that wraps the MoodDayDatabase's DAO in a MoodRepositoryImpl; because it is
 * unscoped, each request builds a new instance.
 */
package app.mood.di

import app.mood.repository.MoodRepository
import co.gallerel.mood.data.MoodDayDatabase
import co.gallerel.mood.data.MoodRepositoryImpl
import dagger.Module
import dagger.Provides

@Module
class MoodModule {
    @Provides
    fun moodRepository(database: MoodDayDatabase): MoodRepository = MoodRepositoryImpl(database.getMoodDao())
}
