package app.habit.provider

import app.cache.inject.AppDependencies
import dagger.Component

/** The habits graph: the repository over the app's habit database. */
@FeatureScope
@Component(dependencies = [AppDependencies::class], modules = [HabitsModule::class])
interface HabitsComponent : HabitsRepositoryProvider
