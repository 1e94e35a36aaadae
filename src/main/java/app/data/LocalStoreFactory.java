package app.data;

import android.content.Context;

import app.cache.model.LocaleProvider;

import javax.inject.Provider;

/**
 * Builds a StringProvider from a Context and a LocaleProvider, with a new one on every get() call.
 */
public final class LocalStoreFactory implements Provider {

    public final Provider<Context> contextProvider;

    public final Provider<LocaleProvider> sourceProvider;

    public LocalStoreFactory(Provider<Context> contextProvider, Provider<LocaleProvider> sourceProvider) {
        this.contextProvider = contextProvider;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public Object get() {
        return new StringProvider(contextProvider.get(), sourceProvider.get());
    }
}
