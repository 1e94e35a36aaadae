package app.home.contract

import app.cache.inject.AppDependencies
import app.habit.provider.HabitsComponent
import app.mood.di.MoodComponent
import app.mood.di.SubscriptionsComponent
import co.gallerel.home.daily_mood.presentation.CreateDailyMoodActivity
import co.gallerel.home.daily_mood.presentation.DailyMoodDetailsActivity
import co.gallerel.home.daily_mood.presentation.mood_categories.MoodCategoriesFragment
import co.gallerel.home.daily_mood.presentation.mood_feelings.MoodFeelingsFragment
import co.gallerel.home.daily_mood.presentation.mood_notes.MoodNotesFragment
import co.gallerel.home.daily_mood.presentation.mood_selection.MoodSelectionFragment
import dagger.Component

/** The screens' graph over the app's dependencies and the habits, mood and subscription components. */
@Component(
    dependencies = [
        AppDependencies::class, HabitsComponent::class, MoodComponent::class, SubscriptionsComponent::class
    ],
    modules = [HomeModule::class]
)
interface HomeComponent : HomeEventSource {
    fun inject(activity: CreateDailyMoodActivity)
    fun inject(activity: DailyMoodDetailsActivity)
    fun inject(fragment: MoodSelectionFragment)
    fun inject(fragment: MoodCategoriesFragment)
    fun inject(fragment: MoodNotesFragment)
    fun inject(fragment: MoodFeelingsFragment)
}
