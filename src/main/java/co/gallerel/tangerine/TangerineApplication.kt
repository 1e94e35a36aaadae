package co.gallerel.tangerine

import android.app.Application
import app.cache.inject.ContextProvider
import app.cache.inject.ContextProviderHolder
import app.modules.cache.inject.DaggerAppDependencies
import app.modules.habit.provider.DaggerHabitsComponent
import app.modules.home.contract.di.DaggerHomeComponent
import app.home.contract.HomeEventSource
import app.di.ApplicationSetup
import app.modules.main.di.DaggerApplicationComponent
import app.logging.CrashlyticsTree
import app.startup.FlurrySetup
import app.startup.InstabugSetup
import app.startup.NotificationChannelSetup
import app.startup.ReminderScheduler
import app.startup.RevenueCatSetup
import app.startup.SdkInitializer
import app.modules.mood.di.DaggerMoodComponent
import m.g0.a
import net.danlew.android.joda.JodaTimeAndroid
import timber.log.Timber

class TangerineApplication : Application(), a.b_2, ContextProviderHolder {

    /**
     * Built on first access, which is the initialize call in onCreate unless getContextProvider
     * runs earlier.
     */
    private val applicationComponent: ApplicationSetup by lazy {
        DaggerApplicationComponent.builder()
                .application(this)
                .build()
    }

    /**
     * Built once, on the first call to a(). One appDependencies instance is shared by the home,
     * habits and mood components.
     */
    private val homeComponent: HomeEventSource by lazy {
        val appDependencies = DaggerAppDependencies.builder()
                .contextProvider(getContextProvider())
                .build()
        DaggerHomeComponent.builder()
                .appDependencies(appDependencies)
                .habitsRepositoryProvider(DaggerHabitsComponent.builder()
                        .appDependencies(appDependencies)
                        .build())
                .moodComponent(
                        DaggerMoodComponent.builder()
                                .appDependencies(appDependencies)
                                .build()
                )
                .build() as HomeEventSource
    }

    override fun a(): a = homeComponent.events()

    override fun getContextProvider(): ContextProvider = applicationComponent

    override fun onCreate() {
        super.onCreate()

        applicationComponent.initialize(this)

        JodaTimeAndroid.init(this)

        // One-time creation of the shared m.l.b.a instance
        val config = m.l.a.a(applicationContext)
        // Double-checked locking. The outer check skips the lock once the instance exists. The
        // inner check stops a second instance when two threads pass the outer check together.
        if (m.l.b.a.i == null) {
            synchronized(m.l.b.a.h) {
                if (m.l.b.a.i == null) {
                    m.l.b.a.i = m.l.b.a(config)
                }
            }
        }

        // Planted before the SDK setups, so their Timber logging reaches this tree.
        Timber.plant(CrashlyticsTree())

        // setOf keeps insertion order, so initializers run in the order listed.
        val setups: Set<SdkInitializer> = setOf(
                NotificationChannelSetup(),
                ReminderScheduler(),
                InstabugSetup(),
                RevenueCatSetup(),
                FlurrySetup())
        setups.forEach { it.initialize(applicationContext) }
    }
}
