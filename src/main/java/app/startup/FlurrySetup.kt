package app.startup

import android.content.Context
import android.text.TextUtils
import android.util.Log
import co.gallerel.tangerine.R
import com.flurry.android.FlurryAgent
import com.flurry.android.FlurryPerformance

/**
 * Task for initializing the Flurry SDK with the API key.
 */
class FlurrySetup : SdkInitializer {

    override fun initialize(context: Context) {
        val defaultMode = FlurryPerformance.NONE
        val apiKey = context.getString(R.string.flurry_key)
        // An empty key fails fast with IllegalArgumentException before any shared state is
        // written.
        if (TextUtils.isEmpty(apiKey)) {
            throw IllegalArgumentException("API key not specified")
        }
        // Flurry initializes once per process; a later build only logs that it already is.
        FlurryAgent.Builder()
            .withCaptureUncaughtExceptions(true)
            .withLogEnabled(true)
            .withLogLevel(Log.WARN)
            .withContinueSessionMillis(10000L)
            .withIncludeBackgroundSessionsInMetrics(true)
            .withSslPinningEnabled(false)
            .withPerformanceMetrics(defaultMode)
            .withDataSaleOptOut(false)
            .build(context, apiKey)
    }
}
