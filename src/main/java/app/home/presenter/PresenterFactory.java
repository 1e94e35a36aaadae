package app.home.presenter;

import app.home.ordering.RepetitionLabelFormatter;

import javax.inject.Provider;

/**
 * Produces a HabitCardMapper, not a presenter; each get() wraps a RepetitionLabelFormatter from
 * the provider.
 */
public final class PresenterFactory implements Provider {

    public final Provider<RepetitionLabelFormatter> notificationSchedulerProvider;

    public PresenterFactory(Provider<RepetitionLabelFormatter> notificationSchedulerProvider) {
        this.notificationSchedulerProvider = notificationSchedulerProvider;
    }

    @Override
    public Object get() {
        return new HabitCardMapper(notificationSchedulerProvider.get());
    }
}
