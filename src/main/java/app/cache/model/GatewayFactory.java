package app.cache.model;

import javax.inject.Provider;

/**
 * Builds a DayRangeCalculator that depends only on a LocaleProvider.
 */
public final class GatewayFactory implements Provider {

    public final Provider<LocaleProvider> sourceProvider;

    public GatewayFactory(Provider<LocaleProvider> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    @Override
    public Object get() {
        return new DayRangeCalculator(sourceProvider.get());
    }
}
