package co.gallerel.onboarding.presentation

import app.cache.inject.AppDependencies
import dagger.Component

/** Gives the onboarding screen its preferences and analytics from the app's dependencies. */
@Component(dependencies = [AppDependencies::class])
interface OnBoardingComponent {
    fun inject(activity: OnBoardingActivity)
}
