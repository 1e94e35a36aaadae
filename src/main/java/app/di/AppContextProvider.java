/*
 * Supplies the Application, held with a DependencyContainer from construction, as the Context.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class AppContextProvider implements ApplicationSetup {
    public final Application application;
    public final DependencyContainer module;


    public AppContextProvider(DependencyContainer module, Application application, ContextArgs args) {
        this.application = application;
        this.module = module;
    }

    @Override
    public Context getContext() {
        // Each call re-checks both fields, so a provider built with a null module or application
        // fails here rather than when it is constructed.
        Objects.requireNonNull(module);
        Intrinsics.checkNotNullParameter(application, "application");
        return application;
    }

    @Override
    public void initialize(Application application) {

    }
}
