package app.notifications;

import app.cache.model.DateHelper;
import co.gallerel.habits.domain.RetrieveHabits;

import javax.inject.Provider;

/**
 * Builds RemindersWorkerFactory from RetrieveHabits, DateHelper and a HabitReminderScheduler. The order
 * differs from ScheduleHabitNotificationFactory, so follow RemindersWorkerFactory's own constructor.
 */
public final class HabitReminderFactory implements Provider {

    public final Provider<RetrieveHabits> retrieveHabitsProvider;

    public final Provider<DateHelper> habitDataProvider;

    public final Provider<HabitReminderScheduler> reminderProvider;

    public HabitReminderFactory(Provider<RetrieveHabits> retrieveHabitsProvider, Provider<DateHelper> habitDataProvider, Provider<HabitReminderScheduler> reminderProvider) {
        this.retrieveHabitsProvider = retrieveHabitsProvider;
        this.habitDataProvider = habitDataProvider;
        this.reminderProvider = reminderProvider;
    }

    @Override
    public Object get() {
        return new RemindersWorkerFactory(retrieveHabitsProvider.get(), habitDataProvider.get(), reminderProvider.get());
    }
}
