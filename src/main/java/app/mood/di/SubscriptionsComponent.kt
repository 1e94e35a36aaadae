/*
 * Feature-scoped Dagger component that reads app-wide dependencies from AppDependencies and hands
 * out two subscription use cases. Callers build it through Builder, passing coreComponent before
 * build(); Dagger's builder rejects a missing required dependency at build().
 */
package app.mood.di

import app.cache.inject.AppDependencies
import app.premium.model.StatusCacheFactory
import app.premium.model.SubscriptionStatusFactory
import co.gallerel.home.premium.domain.GetPremiumSubscriptions
import co.gallerel.home.premium.domain.GetUserSubscriptionStatus
import app.habit.provider.FeatureScope
import dagger.Component
import dagger.Module
import dagger.Provides

/** Exposes the billing service's subscription status and plans. */
@FeatureScope
@Component(dependencies = [AppDependencies::class], modules = [SubscriptionsComponent.SubscriptionsModule::class])
interface SubscriptionsComponent {
    /**
     * Comes from SubscriptionsModule.status.
     */
    fun getUserSubscriptionStatus(): GetUserSubscriptionStatus

    /**
     * Comes from SubscriptionsModule.plans.
     */
    fun getPremiumSubscriptions(): GetPremiumSubscriptions

    /** Builders take the app's dependencies as the core component. */
    @Component.Builder
    interface Builder {
        /**
         * Required; build() fails without it.
         */
        fun coreComponent(coreComponent: AppDependencies): Builder

        fun build(): SubscriptionsComponent
    }

    @Module
    class SubscriptionsModule {
        /**
         * Both methods read a shared factory instance and cast what its get() returns, so a
         * factory that builds another type fails at injection with ClassCastException.
         */
        @Provides
        fun status() = SubscriptionStatusFactory.InstanceHolder.INSTANCE.get() as GetUserSubscriptionStatus

        @Provides
        fun plans() = StatusCacheFactory.InstanceHolder.INSTANCE.get() as GetPremiumSubscriptions
    }
}
