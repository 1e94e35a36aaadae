/*
 * Common contract letting startup tasks be invoked uniformly with a Context.
 */
package app.startup

import android.content.Context

interface SdkInitializer {

    fun initialize(context: Context)
}
