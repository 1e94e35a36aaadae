/*
 * Raw Provider: each get() takes one value from the locale provider, then one from the context
 * provider, and returns a new DateHelper as Object for the caller to cast.
 */
package app.cache.model;

import javax.inject.Provider;

/**
 * Produces a DateHelper from a LocaleProvider and a ContextProvider; the latter is what
 * ContextProviderFactory creates.
 */
public final class DateHelperFactory implements Provider {

    public final Provider<LocaleProvider> localeProvider;

    public final Provider<ContextProvider> contextProvider;

    public DateHelperFactory(Provider<LocaleProvider> localeProvider, Provider<ContextProvider> contextProvider) {
        this.localeProvider = localeProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return new DateHelper(localeProvider.get(), contextProvider.get());
    }
}
