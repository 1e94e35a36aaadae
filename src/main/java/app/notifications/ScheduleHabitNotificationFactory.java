package app.notifications;

import app.cache.model.DateHelper;
import co.gallerel.habits.domain.RetrieveHabits;
import co.gallerel.home.notifications.ScheduleHabitNotification;

import javax.inject.Provider;

/**
 * Builds ScheduleHabitNotification. Its HabitReminderScheduler comes from builderProvider, so it
 * shares an instance with HabitReminder only if that provider reuses one.
 */
public final class ScheduleHabitNotificationFactory implements Provider {

    public final Provider<DateHelper> habitDataProvider;

    public final Provider<HabitReminderScheduler> builderProvider;

    public final Provider<RetrieveHabits> retrieveHabitsProvider;

    public ScheduleHabitNotificationFactory(Provider<DateHelper> habitDataProvider, Provider<HabitReminderScheduler> builderProvider, Provider<RetrieveHabits> retrieveHabitsProvider) {
        this.habitDataProvider = habitDataProvider;
        this.builderProvider = builderProvider;
        this.retrieveHabitsProvider = retrieveHabitsProvider;
    }

    @Override
    public Object get() {
        return new ScheduleHabitNotification(habitDataProvider.get(), builderProvider.get(), retrieveHabitsProvider.get());
    }
}
