/*
 * Returns a new GetUserSubscriptionStatus on every get() call, with no dependencies.
 */
package app.premium.model;

import co.gallerel.home.premium.domain.GetUserSubscriptionStatus;

import javax.inject.Provider;

public final class SubscriptionStatusFactory implements Provider {

    @Override
    public Object get() {
        return new GetUserSubscriptionStatus();
    }

    /**
     * INSTANCE is created once, on first use of InstanceHolder, under the JVM's thread-safe class
     * initialization.
     */
    public static final class InstanceHolder {

        public static final SubscriptionStatusFactory INSTANCE = new SubscriptionStatusFactory();
    }
}
