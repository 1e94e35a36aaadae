package app.habit.provider

import app.habit.repository.HabitsRepository
import app.habit.repository.HabitsRepositoryImpl
import co.gallerel.habits.data.HabitDatabase
import dagger.Module
import dagger.Provides

/**
 * Provides the habits repository over the app's one habit database.
 */
@Module
class HabitsModule {
    @Provides
    fun habitsRepository(database: HabitDatabase): HabitsRepository =
        HabitsRepositoryImpl(database.getHabitDao(), database.getCompletionDao())
}
