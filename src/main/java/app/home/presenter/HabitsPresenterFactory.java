package app.home.presenter;

import app.cache.model.DateHelper;
import app.data.StringProvider;

import javax.inject.Provider;

/**
 * Builds HabitsPresenter from StringProvider, DateHelper and a HabitCardMapper; the mapper arrives
 * through the field named presenterProvider.
 */
public final class HabitsPresenterFactory implements Provider {

    public final Provider<StringProvider> storageProvider;

    public final Provider<DateHelper> habitDataProvider;

    public final Provider<HabitCardMapper> presenterProvider;

    public HabitsPresenterFactory(Provider<StringProvider> storageProvider, Provider<DateHelper> habitDataProvider, Provider<HabitCardMapper> presenterProvider) {
        this.storageProvider = storageProvider;
        this.habitDataProvider = habitDataProvider;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public Object get() {
        // Evaluated left to right, so StringProvider is obtained before DateHelper and the mapper.
        return new HabitsPresenter(storageProvider.get(), habitDataProvider.get(), presenterProvider.get());
    }
}
