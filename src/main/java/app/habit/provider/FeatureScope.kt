package app.habit.provider

import javax.inject.Scope

/**
 * The scope of the components that depend on the app's singleton dependencies (Dagger lets no
 * unscoped component depend on a scoped one).
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FeatureScope
