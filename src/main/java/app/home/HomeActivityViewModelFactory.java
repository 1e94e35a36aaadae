/*
 * Stateless raw Provider: the holder's single INSTANCE is shared, yet every get() returns a new
 * HomeActivityViewModel as Object, which callers must cast.
 */
package app.home;

import javax.inject.Provider;

public final class HomeActivityViewModelFactory implements Provider {

    @Override
    public Object get() {
        return new HomeActivityViewModel();
    }

    /**
     * JVM class loading creates INSTANCE once, on first access, without explicit locks.
     */
    public static final class InstanceHolder {

        public static final HomeActivityViewModelFactory INSTANCE = new HomeActivityViewModelFactory();
    }
}
