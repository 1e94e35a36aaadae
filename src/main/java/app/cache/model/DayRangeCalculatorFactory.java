/*
 * Raw Provider whose get() pulls a LocaleProvider value on each call and returns a new
 * DayRangeCalculator as Object, which AppModule casts back.
 */
package app.cache.model;

import javax.inject.Provider;

/**
 * Builds a DayRangeCalculator that depends only on a LocaleProvider.
 */
public final class DayRangeCalculatorFactory implements Provider {

    public final Provider<LocaleProvider> localeProvider;

    public DayRangeCalculatorFactory(Provider<LocaleProvider> localeProvider) {
        this.localeProvider = localeProvider;
    }

    @Override
    public Object get() {
        return new DayRangeCalculator(localeProvider.get());
    }
}
