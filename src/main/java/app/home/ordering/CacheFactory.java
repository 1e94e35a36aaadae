package app.home.ordering;

import app.cache.model.DateHelper;
import app.data.StringProvider;

import javax.inject.Provider;

/**
 * Builds a new RepetitionLabelFormatter on every get(); arguments must stay in its constructor's
 * parameter order.
 */
public final class CacheFactory implements Provider {

    public final Provider<StringProvider> cacheProvider;

    public final Provider<DateHelper> settingsProvider;

    public CacheFactory(Provider<StringProvider> cacheProvider, Provider<DateHelper> settingsProvider) {
        this.cacheProvider = cacheProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Object get() {
        return new RepetitionLabelFormatter(cacheProvider.get(), settingsProvider.get());
    }
}
