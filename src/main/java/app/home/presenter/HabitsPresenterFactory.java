/*
 * Each get() asks the three stored providers for their objects and constructs a new
 * HabitsPresenter from them. The factory keeps no presenter between calls.
 */
package app.home.presenter;

import app.cache.model.DateHelper;
import app.data.StringProvider;

import javax.inject.Provider;

/**
 * Builds HabitsPresenter from StringProvider, DateHelper and a HabitCardMapper; the mapper arrives
 * through the field named habitCardMapperProvider.
 */
public final class HabitsPresenterFactory implements Provider {

    public final Provider<StringProvider> stringProvider;

    public final Provider<DateHelper> dateHelperProvider;

    public final Provider<HabitCardMapper> habitCardMapperProvider;

    public HabitsPresenterFactory(Provider<StringProvider> stringProvider, Provider<DateHelper> dateHelperProvider, Provider<HabitCardMapper> habitCardMapperProvider) {
        this.stringProvider = stringProvider;
        this.dateHelperProvider = dateHelperProvider;
        this.habitCardMapperProvider = habitCardMapperProvider;
    }

    @Override
    public Object get() {
        // The providers are called left to right: strings, then the date helper, then the mapper.
        // If an earlier provider throws, the later ones are never requested.
        return new HabitsPresenter(stringProvider.get(), dateHelperProvider.get(), habitCardMapperProvider.get());
    }
}
