/*
 * Builds the app's dependency graphs and runs its startup setup. The application component also
 * serves as the context provider, which seeds the shared app dependencies, and the home component
 * is built from those for WorkManager. Each graph is lazy and is built on first use. onCreate then
 * sets up time zones, emoji support, logging and a fixed list of SDK initializers.
 */
package co.gallerel.tangerine

import android.app.Application
import androidx.emoji.bundled.BundledEmojiCompatConfig
import androidx.emoji.text.EmojiCompat
import androidx.work.Configuration
import app.cache.inject.AppDependencies
import app.cache.inject.ContextProvider
import app.cache.inject.ContextProviderHolder
import app.cache.inject.DaggerAppDependencies
import app.habit.provider.DaggerHabitsComponent
import app.home.contract.DaggerHomeComponent
import app.home.contract.WorkConfigurationSource
import app.di.ApplicationSetup
import app.di.DaggerApplicationComponent
import app.logging.CrashlyticsTree
import app.startup.FlurrySetup
import app.startup.InstabugSetup
import app.startup.NotificationChannelSetup
import app.startup.ReminderScheduler
import app.startup.RevenueCatSetup
import app.startup.SdkInitializer
import app.mood.di.DaggerMoodComponent
import app.mood.di.DaggerSubscriptionsComponent
import net.danlew.android.joda.JodaTimeAndroid
import timber.log.Timber

class TangerineApplication : Application(), Configuration.Provider, ContextProviderHolder {

    /**
     * This is first read either in onCreate or through contextProvider, whichever comes first.
     */
    private val applicationComponent: ApplicationSetup by lazy {
        DaggerApplicationComponent.builder()
                .application(this)
                .build()
    }

    /** The app's one set of dependencies, shared by every component and screen. */
    val appDependencies: AppDependencies by lazy {
        // Reading contextProvider here builds applicationComponent first, so that graph always
        // exists before this one.
        DaggerAppDependencies.builder()
                .contextProvider(contextProvider)
                .build()
    }

    /**
     * Built once, on the first call to getWorkManagerConfiguration().
     */
    private val homeComponent: WorkConfigurationSource by lazy {
        // All four builders are handed the same appDependencies instance, so every sub-graph
        // shares one set of core bindings.
        DaggerHomeComponent.builder()
                .coreComponent(appDependencies)
                .habitsComponent(DaggerHabitsComponent.builder()
                        .coreComponent(appDependencies)
                        .build())
                .moodComponent(
                        DaggerMoodComponent.builder()
                                .coreComponent(appDependencies)
                                .build()
                )
                .subscriptionsComponent(DaggerSubscriptionsComponent.builder()
                        .coreComponent(appDependencies)
                        .build())
                .build()
    }

    /**
     * WorkManager reads this through Configuration.Provider, and the first call builds
     * homeComponent along with everything it depends on.
     */
    override fun getWorkManagerConfiguration(): Configuration = homeComponent.workManagerConfiguration()

    /**
     * This is a getter, so each read returns the same lazily built applicationComponent.
     */
    override val contextProvider: ContextProvider get() = applicationComponent

    override fun onCreate() {
        super.onCreate()

        applicationComponent.initialize(this)

        JodaTimeAndroid.init(this)

        // One-time creation of the shared EmojiCompat instance
        val config = BundledEmojiCompatConfig(applicationContext)
        // The outer check skips the lock once an instance exists. The inner check stops a second
        // instance when another thread has set one while this thread waited.
        if (EmojiCompat.sInstance == null) {
            synchronized(EmojiCompat.sInstanceLock) {
                if (EmojiCompat.sInstance == null) {
                    EmojiCompat.sInstance = EmojiCompat(config)
                }
            }
        }

        // Log calls made before this line do not reach this tree.
        Timber.plant(CrashlyticsTree())

        // setOf keeps insertion order, so the initializers run in the listed order.
        val setups: Set<SdkInitializer> = setOf(
                NotificationChannelSetup(),
                ReminderScheduler(),
                InstabugSetup(),
                RevenueCatSetup(),
                FlurrySetup())
        setups.forEach { it.initialize(applicationContext) }
    }
}
