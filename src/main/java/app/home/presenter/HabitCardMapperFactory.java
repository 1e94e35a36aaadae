/*
 * Dependency factory for the habit card mapper. It implements the raw Provider, so get() returns
 * Object and HomeModule casts the result.
 */
package app.home.presenter;

import app.home.ordering.RepetitionLabelFormatter;

import javax.inject.Provider;

/**
 * Produces a HabitCardMapper; each get() wraps a RepetitionLabelFormatter from
 * the provider.
 */
public final class HabitCardMapperFactory implements Provider {

    public final Provider<RepetitionLabelFormatter> repetitionLabelFormatterProvider;

    public HabitCardMapperFactory(Provider<RepetitionLabelFormatter> repetitionLabelFormatterProvider) {
        this.repetitionLabelFormatterProvider = repetitionLabelFormatterProvider;
    }

    @Override
    public Object get() {
        // The formatter provider is asked anew on each call, so two mappers may hold different
        // formatter instances.
        return new HabitCardMapper(repetitionLabelFormatterProvider.get());
    }
}
