/*
 * Singleton-scoped Dagger component whose graph comes from AppModule, DatabaseModule and an
 * app.cache.inject.ContextProvider dependency, whose context property Dagger accepts as a binding.
 * Each property is a provision method that hands one shared object, such as preferences or a
 * database, to code holding the component.
 */
package app.cache.inject

import android.content.Context
import android.content.SharedPreferences
import app.analytics.EventListener
import app.cache.model.ContextProvider
import app.cache.model.DateHelper
import app.cache.model.DayRangeCalculator
import app.data.StringProvider
import co.gallerel.habits.data.HabitDatabase
import co.gallerel.mood.data.MoodDayDatabase
import dagger.Component
import javax.inject.Singleton

/**
 * Specifies the app-wide dependencies.
 */
@Singleton
@Component(
    dependencies = [app.cache.inject.ContextProvider::class],
    modules = [AppModule::class, DatabaseModule::class]
)
interface AppDependencies {
    val context: Context
    val preferences: SharedPreferences
    val eventListener: EventListener
    val stringProvider: StringProvider
    val dateHelper: DateHelper
    val dayRangeCalculator: DayRangeCalculator
    /**
     * The type here is the imported app.cache.model.ContextProvider, not the inject-package type
     * named as the component dependency.
     */
    val contextProvider: ContextProvider
    val habitDatabase: HabitDatabase
    val moodDatabase: MoodDayDatabase
}
