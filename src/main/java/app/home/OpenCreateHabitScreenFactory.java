/*
 * Creates an OpenCreateHabitScreen from a GetUserSubscriptionStatus and a HabitsRepository, both
 * fetched from their providers on each get() call. Every call therefore returns a new instance.
 */
package app.home;

import app.habit.repository.HabitsRepository;
import co.gallerel.home.main.presentation.OpenCreateHabitScreen;
import co.gallerel.home.premium.domain.GetUserSubscriptionStatus;

import javax.inject.Provider;

public final class OpenCreateHabitScreenFactory implements Provider {

    public final Provider<GetUserSubscriptionStatus> subscriptionStatusProvider;

    /**
     * Although named analyticsProvider, this field supplies a HabitsRepository, which is passed as
     * the second constructor argument.
     */
    public final Provider<HabitsRepository> analyticsProvider;

    public OpenCreateHabitScreenFactory(Provider<GetUserSubscriptionStatus> subscriptionStatusProvider, Provider<HabitsRepository> analyticsProvider) {
        this.subscriptionStatusProvider = subscriptionStatusProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public Object get() {
        return new OpenCreateHabitScreen(subscriptionStatusProvider.get(), analyticsProvider.get());
    }
}
