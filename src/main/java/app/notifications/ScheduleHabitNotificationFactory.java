/*
 * Each get() resolves a DateHelper, a HabitReminderScheduler and a RetrieveHabits from the stored
 * providers and passes them, in that order, to a new ScheduleHabitNotification. The factory keeps
 * no instance between calls.
 */
package app.notifications;

import app.cache.model.DateHelper;
import co.gallerel.habits.domain.RetrieveHabits;
import co.gallerel.home.notifications.ScheduleHabitNotification;

import javax.inject.Provider;

/**
 * Builds ScheduleHabitNotification. Its HabitReminderScheduler comes from schedulerProvider, so it
 * shares an instance with RemindersWorkerFactoryProvider only if that provider reuses one.
 */
public final class ScheduleHabitNotificationFactory implements Provider {

    public final Provider<DateHelper> dateHelperProvider;

    public final Provider<HabitReminderScheduler> schedulerProvider;

    /**
     * RetrieveHabits is the same type HomeViewModelFactory injects. Whether both receive the same
     * object depends only on the provider given here.
     */
    public final Provider<RetrieveHabits> retrieveHabitsProvider;

    public ScheduleHabitNotificationFactory(Provider<DateHelper> dateHelperProvider, Provider<HabitReminderScheduler> schedulerProvider, Provider<RetrieveHabits> retrieveHabitsProvider) {
        this.dateHelperProvider = dateHelperProvider;
        this.schedulerProvider = schedulerProvider;
        this.retrieveHabitsProvider = retrieveHabitsProvider;
    }

    @Override
    public Object get() {
        return new ScheduleHabitNotification(dateHelperProvider.get(), schedulerProvider.get(), retrieveHabitsProvider.get());
    }
}
