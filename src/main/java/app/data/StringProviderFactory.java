/*
 * Raw Provider that, on each get(), reads the context provider and then the locale provider and
 * passes both to a new StringProvider, returned as Object for AppModule to cast; nothing is cached
 * between calls.
 */
package app.data;

import android.content.Context;

import app.cache.model.LocaleProvider;

import javax.inject.Provider;

/**
 * Builds a StringProvider from a Context and a LocaleProvider, with a new one on every get() call.
 */
public final class StringProviderFactory implements Provider {

    public final Provider<Context> contextProvider;

    public final Provider<LocaleProvider> localeProvider;

    public StringProviderFactory(Provider<Context> contextProvider, Provider<LocaleProvider> localeProvider) {
        this.contextProvider = contextProvider;
        this.localeProvider = localeProvider;
    }

    @Override
    public Object get() {
        return new StringProvider(contextProvider.get(), localeProvider.get());
    }
}
