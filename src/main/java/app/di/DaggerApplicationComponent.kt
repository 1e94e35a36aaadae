/*
 * Builds the application setup: set application() first; each build() returns a new
 * AppContextProvider.
 */
package app.di

import android.app.Application

/** Builds the application's [ApplicationSetup]: an [AppContextProvider] over the application. */
object DaggerApplicationComponent {
    fun builder() = Builder()

    class Builder {
        // Read only by build(); calling build() without application() throws
        // UninitializedPropertyAccessException.
        private lateinit var application: Application

        fun application(application: Application) = apply { this.application = application }

        fun build(): ApplicationSetup = AppContextProvider(DependencyContainer(), application, ContextArgs())
    }
}
