/*
 * Dependency factory for the repetition label formatter. Because it implements the raw Provider,
 * get() returns Object, and callers such as HomeModule cast the result.
 */
package app.home.ordering;

import app.cache.model.DateHelper;
import app.data.StringProvider;

import javax.inject.Provider;

/**
 * Builds a new RepetitionLabelFormatter on every get(); arguments must stay in its constructor's
 * parameter order.
 */
public final class RepetitionLabelFormatterFactory implements Provider {

    /**
     * Read again on every get(), so any reuse of the StringProvider is decided by this provider,
     * not by the factory.
     */
    public final Provider<StringProvider> stringProvider;

    public final Provider<DateHelper> dateHelperProvider;

    public RepetitionLabelFormatterFactory(Provider<StringProvider> stringProvider, Provider<DateHelper> dateHelperProvider) {
        this.stringProvider = stringProvider;
        this.dateHelperProvider = dateHelperProvider;
    }

    @Override
    public Object get() {
        // Both providers are called on each get(), in this order.
        return new RepetitionLabelFormatter(stringProvider.get(), dateHelperProvider.get());
    }
}
