/*
 * Creates a PremiumViewModel from a subscription status, premium subscriptions, strings and a date
 * helper. It resolves each provider on every get() call, so each call returns a new view model.
 */
package app.premium.ui;

import app.cache.model.DateHelper;
import app.data.StringProvider;
import co.gallerel.home.premium.domain.GetPremiumSubscriptions;
import co.gallerel.home.premium.domain.GetUserSubscriptionStatus;

import javax.inject.Provider;

public final class SubscriptionViewModelFactory implements Provider {

    public final Provider<GetUserSubscriptionStatus> statusProvider;

    /**
     * Supplies GetPremiumSubscriptions, the type StatusCacheFactory returns.
     */
    public final Provider<GetPremiumSubscriptions> statusCacheProvider;

    /**
     * Although named storageProvider, this field supplies the StringProvider, which is passed
     * third.
     */
    public final Provider<StringProvider> storageProvider;

    /**
     * Although named habitDataProvider, this field supplies the DateHelper, which is passed
     * fourth.
     */
    public final Provider<DateHelper> habitDataProvider;

    public SubscriptionViewModelFactory(Provider<GetUserSubscriptionStatus> statusProvider, Provider<GetPremiumSubscriptions> statusCacheProvider, Provider<StringProvider> storageProvider, Provider<DateHelper> habitDataProvider) {
        this.statusProvider = statusProvider;
        this.statusCacheProvider = statusCacheProvider;
        this.storageProvider = storageProvider;
        this.habitDataProvider = habitDataProvider;
    }

    @Override
    public Object get() {
        return new PremiumViewModel(statusProvider.get(), statusCacheProvider.get(), storageProvider.get(), habitDataProvider.get());
    }
}
