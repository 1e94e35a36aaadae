package app.notifications;

import android.content.Context;

import app.cache.model.DateHelper;

import javax.inject.Provider;

/**
 * Produces a HabitReminderScheduler from an Android Context and a DateHelper, with a new scheduler
 * on each get() call.
 */
public final class NotificationBuilderFactory implements Provider {

    public final Provider<Context> contextProvider;

    public final Provider<DateHelper> habitDataProvider;

    public NotificationBuilderFactory(Provider<Context> contextProvider, Provider<DateHelper> habitDataProvider) {
        this.contextProvider = contextProvider;
        this.habitDataProvider = habitDataProvider;
    }

    @Override
    public Object get() {
        return new HabitReminderScheduler(contextProvider.get(), habitDataProvider.get());
    }
}
