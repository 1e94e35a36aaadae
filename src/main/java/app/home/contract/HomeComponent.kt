package app.home.contract

import app.cache.inject.AppDependencies
import app.habit.create.injection.CreateHabitInjector
import app.habit.provider.HabitsComponent
import app.mood.di.MoodComponent
import app.mood.di.SubscriptionsComponent
import co.gallerel.home.main.presentation.HomeActivity
import co.gallerel.home.main.presentation.HomeFragment
import co.gallerel.home.habit_details.presentation.HabitDetailsActivity
import co.gallerel.home.habit_notes.presentation.CreateHabitNoteActivity
import co.gallerel.home.habit_notes.presentation.ShowTalnoVikActivity
import co.gallerel.home.history.presentation.HistoryFragment
import co.gallerel.home.premium.presentation.PremiumFragment
import co.gallerel.home.manage_habits.presentation.ManageHabitsActivity
import dagger.Component
import javax.inject.Scope

/** The scope of the screens' graph, below the habits, mood and subscription components. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class HomeScope

/** The screens' graph over the app's dependencies and the habits, mood and subscription components. */
@HomeScope
@Component(
    dependencies = [
        AppDependencies::class, HabitsComponent::class, MoodComponent::class, SubscriptionsComponent::class
    ],
    modules = [HomeModule::class]
)
interface HomeComponent : HomeEventSource {
    fun inject(activity: HomeActivity)
    fun inject(fragment: HomeFragment)
    fun inject(activity: HabitDetailsActivity)
    fun inject(activity: ShowTalnoVikActivity)
    fun inject(activity: CreateHabitNoteActivity)
    fun inject(fragment: PremiumFragment)

    fun inject(fragment: HistoryFragment)
interface HomeComponent : HomeEventSource, CreateHabitInjector {
    fun inject(activity: ManageHabitsActivity)
}
