/*
 * Dependency factory for the factory WorkManager uses to build the reminders worker. HomeModule
 * passes it providers for habit retrieval, dates and the scheduler. It calls get() once, then
 * hands the result to the WorkManager Configuration.
 */
package app.notifications;

import app.cache.model.DateHelper;
import co.gallerel.habits.domain.RetrieveHabits;

import javax.inject.Provider;

/**
 * Builds RemindersWorkerFactory from RetrieveHabits, DateHelper and a HabitReminderScheduler. The order
 * differs from ScheduleHabitNotificationFactory, so follow RemindersWorkerFactory's own constructor.
 */
public final class RemindersWorkerFactoryProvider implements Provider {

    /**
     * Each provider is resolved only inside get(), not when this object is constructed.
     */
    public final Provider<RetrieveHabits> retrieveHabitsProvider;

    public final Provider<DateHelper> dateHelperProvider;

    public final Provider<HabitReminderScheduler> schedulerProvider;

    public RemindersWorkerFactoryProvider(Provider<RetrieveHabits> retrieveHabitsProvider, Provider<DateHelper> dateHelperProvider, Provider<HabitReminderScheduler> schedulerProvider) {
        this.retrieveHabitsProvider = retrieveHabitsProvider;
        this.dateHelperProvider = dateHelperProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Object get() {
        // A new scheduler is pulled from schedulerProvider on each call, so every worker factory
        // gets its own scheduler.
        return new RemindersWorkerFactory(retrieveHabitsProvider.get(), dateHelperProvider.get(), schedulerProvider.get());
    }
}
