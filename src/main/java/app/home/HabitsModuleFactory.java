package app.home;

import javax.inject.Provider;

public final class HabitsModuleFactory implements Provider {

    @Override
    public Object get() {
        return new HomeViewModel2();
    }

    /**
     * JVM class loading creates INSTANCE once, on first access, without explicit locks.
     */
    public static final class InstanceHolder {

        public static final HabitsModuleFactory INSTANCE = new HabitsModuleFactory();
    }
}
