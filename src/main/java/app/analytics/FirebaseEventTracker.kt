/*
 * Logs each event to Firebase Analytics, turning a value or params into a Bundle of string extras.
 */
package app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseEventTracker(private val analytics: FirebaseAnalytics) : EventTracker {

    override fun track(event: AnalyticsEvent) {
        when (event) {
            is AnalyticsEvent.Single -> {
                // A bare name is logged with no parameter bundle.
                analytics.logEvent(event.name, null)
            }

            is AnalyticsEvent.Value -> {
                val bundle = Bundle()
                bundle.putString("value", event.value)

                analytics.logEvent(event.name, bundle)
            }

            is AnalyticsEvent.Params -> {
                val bundle = Bundle()
                // Null params leave the bundle empty; each map entry becomes one string extra.
                event.params?.forEach { (key, value) -> bundle.putString(key, value) }
                analytics.logEvent(event.name, bundle)
            }
        }
    }
}
