package app.home.contract

import android.content.Context
import androidx.work.Configuration
import app.cache.model.DateHelper
import app.data.StringProvider
import app.habit.repository.HabitsRepository
import app.habits.manage.ManageHabitsViewModelFactory
import app.home.ordering.RepetitionLabelFormatter
import app.notifications.HabitReminderFactory
import app.notifications.HabitReminderScheduler
import app.notifications.NotificationBuilderFactory
import app.notifications.RemindersWorkerFactory
import co.gallerel.habits.domain.RetrieveHabits
import co.gallerel.home.manage_habits.presentation.ManageHabitsViewModel
import co.gallerel.home.notifications.ScheduleHabitNotification
import dagger.Module
import dagger.Provides
import java.util.concurrent.Executors
import javax.inject.Provider

@Module
class HomeModule {
    /** WorkManager builds the reminders worker through [RemindersWorkerFactory]. */
    @Provides
    fun configuration(workerFactory: RemindersWorkerFactory): Configuration = Configuration.Builder()
        .setWorkerFactory(workerFactory)
        .setTaskExecutor(Executors.newSingleThreadExecutor())
        .build()

    @Provides
    fun workerFactory(
        retrieveHabits: Provider<RetrieveHabits>,
        dateHelper: Provider<DateHelper>,
        scheduler: Provider<HabitReminderScheduler>
    ): RemindersWorkerFactory = HabitReminderFactory(retrieveHabits, dateHelper, scheduler).get() as RemindersWorkerFactory

    @Provides
    fun reminderScheduler(context: Provider<Context>, dateHelper: Provider<DateHelper>): HabitReminderScheduler =
        NotificationBuilderFactory(context, dateHelper).get() as HabitReminderScheduler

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
