package app.home.contract

import androidx.work.Configuration

interface HomeEventSource {
    /**
     * Implementers expose their events through this single method returning the WorkManager
     * [Configuration].
     */
    fun events(): Configuration
}
