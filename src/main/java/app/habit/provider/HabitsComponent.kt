/*
 * Dagger graph scoped to FeatureScope that serves HabitsRepositoryProvider from HabitsModule over
 * the app's dependencies.
 */
package app.habit.provider

import app.cache.inject.AppDependencies
import dagger.Component

/** The habits graph: the repository over the app's habit database. */
@FeatureScope
@Component(dependencies = [AppDependencies::class], modules = [HabitsModule::class])
interface HabitsComponent : HabitsRepositoryProvider {
    /** Builders take the app's dependencies as the core component. */
    @Component.Builder
    interface Builder {
        /**
         * Required: Dagger's generated build() throws IllegalStateException if this is unset.
         */
        fun coreComponent(coreComponent: AppDependencies): Builder

        fun build(): HabitsComponent
    }
}
