/*
 * Stateless raw Provider shared through the holder's INSTANCE; each get() still returns a new
 * LocaleProvider, as an Object the caller casts.
 */
package app.cache.model;

import javax.inject.Provider;

/**
 * LocaleProvider needs no inputs, so the factory itself is a lazy singleton.
 */
public final class LocaleProviderFactory implements Provider {

    @Override
    public Object get() {
        return new LocaleProvider();
    }

    public static final class InstanceHolder {

        public static final LocaleProviderFactory INSTANCE = new LocaleProviderFactory();
    }
}
