/*
 * A Dagger component that fills the onboarding activity's injected fields from the bindings
 * AppDependencies exposes.
 */
package co.gallerel.onboarding.presentation

import app.cache.inject.AppDependencies
import app.habit.provider.FeatureScope
import dagger.Component

/** Gives the onboarding screen its preferences and analytics from the app's dependencies. */
@FeatureScope
@Component(dependencies = [AppDependencies::class])
interface OnBoardingComponent {
    /**
     * Must run before the activity reads any of its injected fields.
     */
    fun inject(activity: OnBoardingActivity)
}
