package app.habits.manage;

import app.cache.model.DateHelper;
import app.data.StringProvider;
import app.habit.repository.HabitsRepository;
import app.home.ordering.RepetitionLabelFormatter;
import co.gallerel.home.manage_habits.presentation.ManageHabitsViewModel;
import co.gallerel.home.notifications.ScheduleHabitNotification;

import javax.inject.Provider;

/**
 * Creates a ManageHabitsViewModel per get(); nothing is cached here, so sharing depends on the
 * providers passed in.
 */
public final class ManageHabitsViewModelFactory implements Provider {

    /**
     * Supplies the HabitsRepository, the first argument.
     */
    public final Provider<HabitsRepository> analyticsProvider;

    public final Provider<StringProvider> storageProvider;

    public final Provider<DateHelper> habitDataProvider;

    /**
     * Supplies a RepetitionLabelFormatter, the same type RepetitionLabelFormatterFactory builds.
     */
    public final Provider<RepetitionLabelFormatter> schedulerProvider;

    public final Provider<ScheduleHabitNotification> scheduleNotificationProvider;

    public ManageHabitsViewModelFactory(Provider<HabitsRepository> analyticsProvider, Provider<StringProvider> storageProvider, Provider<DateHelper> habitDataProvider, Provider<RepetitionLabelFormatter> schedulerProvider, Provider<ScheduleHabitNotification> scheduleNotificationProvider) {
        this.analyticsProvider = analyticsProvider;
        this.storageProvider = storageProvider;
        this.habitDataProvider = habitDataProvider;
        this.schedulerProvider = schedulerProvider;
        this.scheduleNotificationProvider = scheduleNotificationProvider;
    }

    @Override
    public Object get() {
        // Argument order must match ManageHabitsViewModel's constructor; providers are called left
        // to right.
        return new ManageHabitsViewModel(analyticsProvider.get(), storageProvider.get(), habitDataProvider.get(), schedulerProvider.get(), scheduleNotificationProvider.get());
    }
}
