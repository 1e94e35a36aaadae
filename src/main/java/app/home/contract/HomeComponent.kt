/*
 * Declares the Dagger graph behind the home screens and their mood and habit flows. create()
 * builds the habits, mood and subscription components from the same core dependencies and hands
 * all four to the home builder. Each inject overload fills the @Inject members of one activity or
 * fragment type. Dagger picks the overload by the argument's static type, so a subclass passed as
 * its parent receives only the parent's members. The WorkConfigurationSource and
 * CreateHabitInjector methods are served by this same graph.
 */
package app.home.contract

import app.cache.inject.AppDependencies
import app.habit.create.injection.CreateHabitInjector
import app.habit.provider.DaggerHabitsComponent
import app.habit.provider.HabitsComponent
import app.mood.di.DaggerMoodComponent
import app.mood.di.DaggerSubscriptionsComponent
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
import co.gallerel.home.daily_mood.presentation.CreateDailyMoodActivity
import co.gallerel.home.daily_mood.presentation.DailyMoodDetailsActivity
import co.gallerel.home.daily_mood.presentation.mood_categories.MoodCategoriesFragment
import co.gallerel.home.daily_mood.presentation.mood_feelings.MoodFeelingsFragment
import co.gallerel.home.daily_mood.presentation.mood_notes.MoodNotesFragment
import co.gallerel.home.daily_mood.presentation.mood_selection.MoodSelectionFragment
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
interface HomeComponent : WorkConfigurationSource, CreateHabitInjector {
    fun inject(activity: HomeActivity)
    fun inject(fragment: HomeFragment)
    fun inject(activity: HabitDetailsActivity)
    fun inject(activity: ShowTalnoVikActivity)
    fun inject(activity: CreateHabitNoteActivity)
    fun inject(fragment: PremiumFragment)
    fun inject(fragment: HistoryFragment)
    fun inject(activity: ManageHabitsActivity)
    fun inject(activity: CreateDailyMoodActivity)
    fun inject(activity: DailyMoodDetailsActivity)
    fun inject(fragment: MoodSelectionFragment)
    fun inject(fragment: MoodCategoriesFragment)
    fun inject(fragment: MoodNotesFragment)
    fun inject(fragment: MoodFeelingsFragment)

    /** Builders take the app's dependencies as the core component. */
    @Component.Builder
    interface Builder {
        // Every setter must be called before build(); Dagger's generated build() throws
        // IllegalStateException for any that is missing.
        fun coreComponent(coreComponent: AppDependencies): Builder

        fun habitsComponent(habitsComponent: HabitsComponent): Builder

        fun moodComponent(moodComponent: MoodComponent): Builder

        fun subscriptionsComponent(subscriptionsComponent: SubscriptionsComponent): Builder

        // The component is HomeScope, so HomeScope bindings live exactly as long as the instance
        // build() returns.
        fun build(): HomeComponent
    }

    /**
     * Each create() call builds new habits, mood and subscription components, so their scoped
     * objects are not shared between two HomeComponents, while objects held by the shared core
     * stay common to both.
     */
    companion object {
        /** The screens' graph over [core], with the habits, mood and subscription components built from it too. */
        fun create(core: AppDependencies): HomeComponent = DaggerHomeComponent.builder().coreComponent(core)
            .habitsComponent(DaggerHabitsComponent.builder().coreComponent(core).build())
            .moodComponent(DaggerMoodComponent.builder().coreComponent(core).build())
            .subscriptionsComponent(DaggerSubscriptionsComponent.builder().coreComponent(core).build())
            .build()
    }
}
