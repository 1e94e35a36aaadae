/*
 * Creates a ManageHabitsViewModel on demand by taking one object from each of five stored
 * providers and passing them to its constructor. The factory caches nothing, so every get() builds
 * a new view model. Whether its dependencies are shared between calls depends only on what each
 * provider returns.
 */
package app.habits.manage;

import app.cache.model.DateHelper;
import app.data.StringProvider;
import app.habit.repository.HabitsRepository;
import app.home.ordering.RepetitionLabelFormatter;
import co.gallerel.home.manage_habits.presentation.ManageHabitsViewModel;
import co.gallerel.home.notifications.ScheduleHabitNotification;

import javax.inject.Provider;

public final class ManageHabitsViewModelFactory implements Provider {

    public final Provider<HabitsRepository> habitsRepositoryProvider;

    public final Provider<StringProvider> stringsProvider;

    public final Provider<DateHelper> dateHelperProvider;

    /**
     * Supplies a RepetitionLabelFormatter, the same type RepetitionLabelFormatterFactory builds.
     */
    public final Provider<RepetitionLabelFormatter> repetitionLabelFormatterProvider;

    public final Provider<ScheduleHabitNotification> scheduleNotificationProvider;

    /**
     * The constructor only stores the providers. Nothing is resolved until get() runs, so building
     * the factory never builds a dependency.
     */
    public ManageHabitsViewModelFactory(Provider<HabitsRepository> habitsRepositoryProvider, Provider<StringProvider> stringsProvider, Provider<DateHelper> dateHelperProvider, Provider<RepetitionLabelFormatter> repetitionLabelFormatterProvider, Provider<ScheduleHabitNotification> scheduleNotificationProvider) {
        this.habitsRepositoryProvider = habitsRepositoryProvider;
        this.stringsProvider = stringsProvider;
        this.dateHelperProvider = dateHelperProvider;
        this.repetitionLabelFormatterProvider = repetitionLabelFormatterProvider;
        this.scheduleNotificationProvider = scheduleNotificationProvider;
    }

    @Override
    public Object get() {
        // Java evaluates the arguments left to right, so each provider is called exactly once per
        // get(), in this order. If one provider throws, the providers after it are never asked and
        // no view model is created.
        return new ManageHabitsViewModel(habitsRepositoryProvider.get(), stringsProvider.get(), dateHelperProvider.get(), repetitionLabelFormatterProvider.get(), scheduleNotificationProvider.get());
    }
}
