package app.home.contract

import app.cache.inject.AppDependencies
import app.habit.provider.HabitsComponent
import app.mood.di.MoodComponent
import app.mood.di.SubscriptionsComponent
import co.gallerel.home.history.presentation.HistoryFragment
import co.gallerel.home.premium.presentation.PremiumFragment
import dagger.Component

/** The screens' graph over the app's dependencies and the habits, mood and subscription components. */
@Component(
    dependencies = [
        AppDependencies::class, HabitsComponent::class, MoodComponent::class, SubscriptionsComponent::class
    ],
    modules = [HomeModule::class]
)
interface HomeComponent : HomeEventSource {
    fun inject(fragment: PremiumFragment)

    fun inject(fragment: HistoryFragment)
}
