/*
 * Dagger component in the feature scope that exposes a MoodRepository built by MoodModule. The
 * builder must be given AppDependencies through coreComponent before build is called.
 */
package app.mood.di

import app.cache.inject.AppDependencies
import app.habit.provider.FeatureScope
import app.mood.repository.MoodRepository
import dagger.Component

@FeatureScope
@Component(dependencies = [AppDependencies::class], modules = [MoodModule::class])
interface MoodComponent {
    fun getMoodRepository(): MoodRepository

    /** Builders take the app's dependencies as the core component. */
    @Component.Builder
    interface Builder {
        fun coreComponent(coreComponent: AppDependencies): Builder

        fun build(): MoodComponent
    }
}
