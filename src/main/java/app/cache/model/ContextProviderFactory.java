/*
 * Raw Provider that asks its Context provider on every get() and returns a new ContextProvider as
 * Object, which AppModule casts back.
 */
package app.cache.model;

import android.content.Context;

import javax.inject.Provider;

/**
 * Wraps the supplied Context in a new ContextProvider on every get().
 */
public final class ContextProviderFactory implements Provider {

    public final Provider<Context> contextProvider;

    public ContextProviderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return new ContextProvider(contextProvider.get());
    }
}
