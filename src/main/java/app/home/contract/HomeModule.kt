package app.home.contract

import android.content.Context
import androidx.work.Configuration
import app.cache.model.DateHelper
import app.notifications.HabitReminderFactory
import app.notifications.HabitReminderScheduler
import app.notifications.NotificationBuilderFactory
import app.notifications.RemindersWorkerFactory
import app.data.StringProvider
import app.premium.ui.PremiumViewModel
import app.premium.ui.SubscriptionViewModelFactory
import co.gallerel.home.premium.domain.GetPremiumSubscriptions
import co.gallerel.home.premium.domain.GetUserSubscriptionStatus
import co.gallerel.habits.domain.RetrieveHabits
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
    fun premiumViewModel(
        status: Provider<GetUserSubscriptionStatus>,
        plans: Provider<GetPremiumSubscriptions>,
        strings: Provider<StringProvider>,
        dateHelper: Provider<DateHelper>
    ): PremiumViewModel = SubscriptionViewModelFactory(status, plans, strings, dateHelper).get() as PremiumViewModel
}
