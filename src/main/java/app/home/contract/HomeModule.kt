/*
 * Dagger module that wires the home feature. Every @Provides method passes its Provider arguments
 * to a factory, calls get() once and casts the Object it returns to the declared type. Providers
 * are passed rather than instances, so each factory resolves its own inputs when get() runs. Built
 * objects feed each other: the formatter goes into the card mapper, the mapper into the presenter,
 * and the presenter into HomeViewModel. The reminder scheduler goes into both the worker factory
 * and ScheduleHabitNotification. No method carries a scope annotation, so every request builds new
 * objects.
 */
package app.home.contract

import android.content.Context
import androidx.work.Configuration
import android.content.SharedPreferences
import app.analytics.EventListener
import app.cache.model.DateHelper
import app.cache.model.DayRangeCalculator
import app.data.StringProvider
import app.habit.repository.HabitsRepository
import app.home.HomeViewModelFactory
import app.home.ordering.RepetitionLabelFormatterFactory
import app.home.ordering.RepetitionLabelFormatter
import app.home.presenter.HabitCardMapper
import app.home.presenter.HabitsPresenter
import app.home.presenter.HabitsPresenterFactory
import app.home.presenter.HabitCardMapperFactory
import app.mood.repository.MoodRepository
import app.habits.manage.ManageHabitsViewModelFactory
import app.notifications.RemindersWorkerFactoryProvider
import app.notifications.HabitReminderScheduler
import app.notifications.HabitReminderSchedulerFactory
import app.notifications.RemindersWorkerFactory
import app.notifications.ScheduleHabitNotificationFactory
import app.premium.ui.PremiumViewModel
import app.premium.ui.SubscriptionViewModelFactory
import co.gallerel.home.premium.domain.GetPremiumSubscriptions
import co.gallerel.home.premium.domain.GetUserSubscriptionStatus
import co.gallerel.habits.domain.RetrieveHabits
import co.gallerel.habits.domain.UpdateHabitCompletions
import co.gallerel.home.main.presentation.HomeViewModel
import co.gallerel.home.main.presentation.OpenCreateHabitScreen
import co.gallerel.home.manage_habits.presentation.ManageHabitsViewModel
import co.gallerel.home.notifications.ScheduleHabitNotification
import dagger.Module
import dagger.Provides
import java.util.concurrent.Executors
import javax.inject.Provider

/**
 * The Configuration from configuration() runs WorkManager's internal tasks on a single thread, one
 * after another, and each call to configuration() creates a new executor for them.
 */
@Module
class HomeModule {
    /** WorkManager builds the reminders worker through [RemindersWorkerFactory]. */
    @Provides
    fun configuration(workerFactory: RemindersWorkerFactory): Configuration = Configuration.Builder()
        .setWorkerFactory(workerFactory)
        .setTaskExecutor(Executors.newSingleThreadExecutor())
        .build()

    /**
     * Arguments follow RemindersWorkerFactoryProvider's constructor order: habits, date helper,
     * scheduler. The scheduler comes from reminderScheduler below.
     */
    @Provides
    fun workerFactory(
        retrieveHabits: Provider<RetrieveHabits>,
        dateHelper: Provider<DateHelper>,
        scheduler: Provider<HabitReminderScheduler>
    ): RemindersWorkerFactory = RemindersWorkerFactoryProvider(retrieveHabits, dateHelper, scheduler).get() as RemindersWorkerFactory

    /**
     * Builds the scheduler that both the worker factory and scheduleHabitNotification receive.
     * Each request makes a new one.
     */
    @Provides
    fun reminderScheduler(context: Provider<Context>, dateHelper: Provider<DateHelper>): HabitReminderScheduler =
        HabitReminderSchedulerFactory(context, dateHelper).get() as HabitReminderScheduler

    /**
     * The twelve providers are passed by position, in the same order as HomeViewModel's
     * constructor parameters, so adding or moving one means changing all three places together.
     */
    @Provides
    fun homeViewModel(
        presenter: Provider<HabitsPresenter>, dateHelper: Provider<DateHelper>, moodRepository: Provider<MoodRepository>,
        habitsRepository: Provider<HabitsRepository>, dayRangeCalculator: Provider<DayRangeCalculator>,
        retrieveHabits: Provider<RetrieveHabits>, updateHabitCompletions: Provider<UpdateHabitCompletions>,
        strings: Provider<StringProvider>, scheduleHabitNotification: Provider<ScheduleHabitNotification>,
        preferences: Provider<SharedPreferences>, openCreateHabitScreen: Provider<OpenCreateHabitScreen>,
        eventListener: Provider<EventListener>
    ): HomeViewModel = HomeViewModelFactory(
        presenter, dateHelper, moodRepository, habitsRepository, dayRangeCalculator, retrieveHabits,
        updateHabitCompletions, strings, scheduleHabitNotification, preferences, openCreateHabitScreen, eventListener
    ).get() as HomeViewModel

    /**
     * The presenter needs the card mapper, and the mapper needs the formatter, so asking for a
     * presenter builds all three.
     */
    @Provides
    fun habitsPresenter(strings: Provider<StringProvider>, dateHelper: Provider<DateHelper>, mapper: Provider<HabitCardMapper>): HabitsPresenter =
        HabitsPresenterFactory(strings, dateHelper, mapper).get() as HabitsPresenter

    @Provides
    fun habitCardMapper(formatter: Provider<RepetitionLabelFormatter>): HabitCardMapper =
        HabitCardMapperFactory(formatter).get() as HabitCardMapper

    /**
     * The formatter is also requested directly by manageHabitsViewModel, which gets its own
     * instance.
     */
    @Provides
    fun repetitionLabelFormatter(strings: Provider<StringProvider>, dateHelper: Provider<DateHelper>): RepetitionLabelFormatter =
        RepetitionLabelFormatterFactory(strings, dateHelper).get() as RepetitionLabelFormatter

    /**
     * Takes the same three inputs as workerFactory, but in a different order: date helper,
     * scheduler, habits.
     */
    @Provides
    fun scheduleHabitNotification(
        dateHelper: Provider<DateHelper>, scheduler: Provider<HabitReminderScheduler>, retrieveHabits: Provider<RetrieveHabits>
    ): ScheduleHabitNotification = ScheduleHabitNotificationFactory(dateHelper, scheduler, retrieveHabits).get() as ScheduleHabitNotification

    /**
     * The cast fails with ClassCastException at injection time if the factory builds any other
     * type.
     */
    @Provides
    fun premiumViewModel(
        status: Provider<GetUserSubscriptionStatus>,
        plans: Provider<GetPremiumSubscriptions>,
        strings: Provider<StringProvider>,
        dateHelper: Provider<DateHelper>
    ): PremiumViewModel = SubscriptionViewModelFactory(status, plans, strings, dateHelper).get() as PremiumViewModel

    /**
     * Shares the formatter and ScheduleHabitNotification types with the home screen, but receives
     * separate instances.
     */
    @Provides
    fun manageHabitsViewModel(
        repository: Provider<HabitsRepository>,
        strings: Provider<StringProvider>,
        dateHelper: Provider<DateHelper>,
        labels: Provider<RepetitionLabelFormatter>,
        schedule: Provider<ScheduleHabitNotification>
    ): ManageHabitsViewModel =
        ManageHabitsViewModelFactory(repository, strings, dateHelper, labels, schedule).get() as ManageHabitsViewModel
}
