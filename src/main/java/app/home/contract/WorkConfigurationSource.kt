/*
 * Gives one place to obtain WorkManager's Configuration, such as the one HomeModule builds.
 */
package app.home.contract

import androidx.work.Configuration

interface WorkConfigurationSource {
    /**
     * Implementers expose the WorkManager [Configuration] through this single method.
     */
    fun workManagerConfiguration(): Configuration
}
