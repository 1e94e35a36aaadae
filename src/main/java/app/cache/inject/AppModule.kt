/*
 * Dagger bindings for app-wide helpers, each built by handing its Provider arguments to the
 * matching factory class and calling get() once. Those factories implement the raw Provider type
 * and return Object, hence every cast. Only preferences and the event listener are @Singleton.
 * Every other binding yields a new object per injection, since the factories shown build a fresh
 * instance on each get().
 */
package app.cache.inject

import android.content.Context
import android.content.SharedPreferences
import app.analytics.AnalyticsModule
import app.analytics.AnalyticsTrackersFactory
import app.analytics.EventListener
import app.cache.model.ContextProvider
import app.cache.model.DateHelper
import app.cache.model.DayRangeCalculator
import app.cache.model.DayRangeCalculatorFactory
import app.cache.model.DateHelperFactory
import app.cache.model.ContextProviderFactory
import app.cache.model.LocaleProvider
import app.cache.model.LocaleProviderFactory
import app.data.StringProviderFactory
import app.data.StringProvider
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import javax.inject.Singleton

/** Provides the app-wide objects of [AppDependencies] through the tree's provider classes. */
@Module
class AppModule {
    /**
     * Opened in private mode under the fixed name tangerine, so changing that string points the
     * app at a different, empty preferences file.
     */
    @Provides
    @Singleton
    fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences("tangerine", Context.MODE_PRIVATE)

    @Provides
    @Singleton
    fun eventListener(): EventListener = AnalyticsTrackersFactory(AnalyticsModule()).get() as EventListener

    /**
     * Reuses the factory's shared INSTANCE; only the LocaleProvider it returns is new.
     */
    @Provides
    fun localeProvider(): LocaleProvider = LocaleProviderFactory.InstanceHolder.INSTANCE.get() as LocaleProvider

    @Provides
    fun contextProvider(context: Provider<Context>): ContextProvider =
        ContextProviderFactory(context).get() as ContextProvider

    @Provides
    fun stringProvider(context: Provider<Context>, locale: Provider<LocaleProvider>): StringProvider =
        StringProviderFactory(context, locale).get() as StringProvider

    @Provides
    fun dateHelper(locale: Provider<LocaleProvider>, context: Provider<ContextProvider>): DateHelper =
        DateHelperFactory(locale, context).get() as DateHelper

    @Provides
    fun dayRangeCalculator(locale: Provider<LocaleProvider>): DayRangeCalculator =
        DayRangeCalculatorFactory(locale).get() as DayRangeCalculator
}
