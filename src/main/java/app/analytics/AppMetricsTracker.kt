/*
 * Sends each event to Flurry, mapping a single value to a one-entry map under the key "value".
 */
package app.analytics

import com.flurry.android.FlurryAgent

class AppMetricsTracker : EventTracker {

    override fun track(event: AnalyticsEvent) {
        when (event) {
            is AnalyticsEvent.Single -> {
                FlurryAgent.logEvent(event.name)

            }

            is AnalyticsEvent.Value -> {
                FlurryAgent.logEvent(event.name, hashMapOf("value" to event.value))
            }

            is AnalyticsEvent.Params -> {
                // A null name or params becomes an empty string or an empty map.
                FlurryAgent.logEvent(event.name.orEmpty(), event.params.orEmpty())
            }
        }
    }
}
