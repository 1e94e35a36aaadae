package app.cache.model;

import javax.inject.Provider;

/**
 * Produces a DateHelper from a LocaleProvider and a ContextProvider; the latter is what
 * LocalDatabaseFactory creates.
 */
public final class HabitDataSourceFactory implements Provider {

    public final Provider<LocaleProvider> sourceProvider;

    public final Provider<ContextProvider> databaseProvider;

    public HabitDataSourceFactory(Provider<LocaleProvider> sourceProvider, Provider<ContextProvider> databaseProvider) {
        this.sourceProvider = sourceProvider;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Object get() {
        return new DateHelper(sourceProvider.get(), databaseProvider.get());
    }
}
