package app.di

import android.app.Application
import app.cache.inject.ContextProvider

/**
 * A template for the setup of required components that are initialized with the [Application].
 */
interface ApplicationSetup : ContextProvider {

    /**
     * Takes the Application itself, so implementations get the process-wide instance rather than
     * an Activity.
     */
    fun initialize(application: Application)
}
