/*
 * Builds HomeViewModel from twelve stored providers. The constructor only keeps the providers.
 * Their get() methods run when this factory's get() is called, once per dependency, in the order
 * HomeViewModel's constructor takes them. Every call yields a new view model, and any sharing of
 * dependencies comes from the providers themselves.
 */
package app.home;

import android.content.SharedPreferences;

import app.analytics.EventListener;
import app.cache.model.DateHelper;
import app.cache.model.DayRangeCalculator;
import app.data.StringProvider;
import app.habit.repository.HabitsRepository;
import app.home.presenter.HabitsPresenter;
import app.mood.repository.MoodRepository;
import co.gallerel.habits.domain.RetrieveHabits;
import co.gallerel.habits.domain.UpdateHabitCompletions;
import co.gallerel.home.main.presentation.HomeViewModel;
import co.gallerel.home.main.presentation.OpenCreateHabitScreen;
import co.gallerel.home.notifications.ScheduleHabitNotification;

import javax.inject.Provider;

public final class HomeViewModelFactory implements Provider {

    /**
     * Supplies HabitsPresenter, the type HabitsPresenterFactory builds from a StringProvider, a
     * DateHelper and a HabitCardMapper.
     */
    public final Provider<HabitsPresenter> presenterProvider;

    public final Provider<DateHelper> dateHelperProvider;

    public final Provider<MoodRepository> moodRepositoryProvider;

    public final Provider<HabitsRepository> habitsRepositoryProvider;

    public final Provider<DayRangeCalculator> dayRangeCalculatorProvider;

    public final Provider<RetrieveHabits> retrieveHabitsProvider;

    public final Provider<UpdateHabitCompletions> updateCompletionsProvider;

    public final Provider<StringProvider> stringProvider;

    /**
     * Supplies ScheduleHabitNotification, the same type ScheduleHabitNotificationFactory builds
     * and ManageHabitsViewModelFactory also injects.
     */
    public final Provider<ScheduleHabitNotification> scheduleNotificationProvider;

    public final Provider<SharedPreferences> preferencesProvider;

    /**
     * Supplies OpenCreateHabitScreen, the type OpenCreateHabitScreenFactory builds from a
     * subscription status and a HabitsRepository.
     */
    public final Provider<OpenCreateHabitScreen> openScreenProvider;

    public final Provider<EventListener> eventListenerProvider;

    public HomeViewModelFactory(Provider<HabitsPresenter> presenterProvider, Provider<DateHelper> dateHelperProvider, Provider<MoodRepository> moodRepositoryProvider, Provider<HabitsRepository> habitsRepositoryProvider, Provider<DayRangeCalculator> dayRangeCalculatorProvider, Provider<RetrieveHabits> retrieveHabitsProvider, Provider<UpdateHabitCompletions> updateCompletionsProvider, Provider<StringProvider> stringProvider, Provider<ScheduleHabitNotification> scheduleNotificationProvider, Provider<SharedPreferences> preferencesProvider, Provider<OpenCreateHabitScreen> openScreenProvider, Provider<EventListener> eventListenerProvider) {
        this.presenterProvider = presenterProvider;
        this.dateHelperProvider = dateHelperProvider;
        this.moodRepositoryProvider = moodRepositoryProvider;
        this.habitsRepositoryProvider = habitsRepositoryProvider;
        this.dayRangeCalculatorProvider = dayRangeCalculatorProvider;
        this.retrieveHabitsProvider = retrieveHabitsProvider;
        this.updateCompletionsProvider = updateCompletionsProvider;
        this.stringProvider = stringProvider;
        this.scheduleNotificationProvider = scheduleNotificationProvider;
        this.preferencesProvider = preferencesProvider;
        this.openScreenProvider = openScreenProvider;
        this.eventListenerProvider = eventListenerProvider;
    }

    @Override
    public Object get() {
        // The arguments are evaluated left to right, so the presenter is requested first and the
        // EventListener last. An exception from any provider stops construction before the later
        // providers are asked.
        return new HomeViewModel(presenterProvider.get(), dateHelperProvider.get(), moodRepositoryProvider.get(), habitsRepositoryProvider.get(), dayRangeCalculatorProvider.get(), retrieveHabitsProvider.get(), updateCompletionsProvider.get(), stringProvider.get(), scheduleNotificationProvider.get(), preferencesProvider.get(), openScreenProvider.get(), eventListenerProvider.get());
    }
}
