/*
 * Returns a new GetPremiumSubscriptions on every get() call, with no dependencies.
 */
package app.premium.model;

import co.gallerel.home.premium.domain.GetPremiumSubscriptions;
import javax.inject.Provider;

public final class StatusCacheFactory implements Provider {

    @Override
    public Object get() {
        return new GetPremiumSubscriptions();
    }

    /**
     * The JVM creates INSTANCE once, when InstanceHolder is first used. Class initialization is
     * thread-safe.
     */
    public static final class InstanceHolder {

        public static final StatusCacheFactory INSTANCE = new StatusCacheFactory();
    }
}
