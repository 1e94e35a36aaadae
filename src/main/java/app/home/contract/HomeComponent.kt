package app.home.contract

import app.cache.inject.AppDependencies
import app.habit.create.injection.CreateHabitInjector
import app.habit.provider.HabitsComponent
import app.mood.di.MoodComponent
import app.mood.di.SubscriptionsComponent
import co.gallerel.home.manage_habits.presentation.ManageHabitsActivity
import dagger.Component

/** The screens' graph over the app's dependencies and the habits, mood and subscription components. */
@Component(
    dependencies = [
        AppDependencies::class, HabitsComponent::class, MoodComponent::class, SubscriptionsComponent::class
    ],
    modules = [HomeModule::class]
)
interface HomeComponent : HomeEventSource, CreateHabitInjector {
    fun inject(activity: ManageHabitsActivity)
}
