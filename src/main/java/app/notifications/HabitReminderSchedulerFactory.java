/*
 * Dependency factory for the reminder scheduler. Because the raw Provider is implemented, get()
 * yields Object, and HomeModule casts it.
 */
package app.notifications;

import android.content.Context;

import app.cache.model.DateHelper;

import javax.inject.Provider;

/**
 * Produces a HabitReminderScheduler from an Android Context and a DateHelper, with a new scheduler
 * on each get() call.
 */
public final class HabitReminderSchedulerFactory implements Provider {

    /**
     * Asked again on each get(); the scheduler receives whatever Context this provider returns.
     */
    public final Provider<Context> contextProvider;

    public final Provider<DateHelper> dateHelperProvider;

    public HabitReminderSchedulerFactory(Provider<Context> contextProvider, Provider<DateHelper> dateHelperProvider) {
        this.contextProvider = contextProvider;
        this.dateHelperProvider = dateHelperProvider;
    }

    @Override
    public Object get() {
        // The Context is passed first and the DateHelper second, matching the scheduler's
        // constructor.
        return new HabitReminderScheduler(contextProvider.get(), dateHelperProvider.get());
    }
}
