package app.cache.inject

import android.content.Context
import android.content.SharedPreferences
import app.analytics.AnalyticsModule
import app.analytics.AnalyticsTrackersFactory
import app.analytics.EventListener
import app.cache.model.ContextProvider
import app.cache.model.DateHelper
import app.cache.model.DayRangeCalculator
import app.cache.model.GatewayFactory
import app.cache.model.HabitDataSourceFactory
import app.cache.model.LocalDatabaseFactory
import app.cache.model.LocaleProvider
import app.cache.model.RemoteSourceFactory
import app.data.LocalStoreFactory
import app.data.StringProvider
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import javax.inject.Singleton

/** Provides the app-wide objects of [AppDependencies] through the tree's provider classes. */
@Module
class AppModule {
    @Provides
    @Singleton
    fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences("tangerine", Context.MODE_PRIVATE)

    @Provides
    @Singleton
    fun eventListener(): EventListener = AnalyticsTrackersFactory(AnalyticsModule()).get() as EventListener

    @Provides
    fun localeProvider(): LocaleProvider = RemoteSourceFactory.InstanceHolder.INSTANCE.get() as LocaleProvider

    @Provides
    fun contextProvider(context: Provider<Context>): ContextProvider =
        LocalDatabaseFactory(context).get() as ContextProvider

    @Provides
    fun stringProvider(context: Provider<Context>, locale: Provider<LocaleProvider>): StringProvider =
        LocalStoreFactory(context, locale).get() as StringProvider

    @Provides
    fun dateHelper(locale: Provider<LocaleProvider>, context: Provider<ContextProvider>): DateHelper =
        HabitDataSourceFactory(locale, context).get() as DateHelper

    @Provides
    fun dayRangeCalculator(locale: Provider<LocaleProvider>): DayRangeCalculator =
        GatewayFactory(locale).get() as DayRangeCalculator
}
