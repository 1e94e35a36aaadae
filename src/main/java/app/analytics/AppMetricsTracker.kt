package app.analytics

import android.os.SystemClock
import java.util.Collections

class AppMetricsTracker : EventTracker {

    override fun track(event: AnalyticsEvent) {
        when (event) {
            is AnalyticsEvent.Single -> {
                // Bare events pass an empty map plus both a wall-clock time and a time elapsed
                // since boot.
                n.d.b.a.m().l(
                    event.name,
                    Collections.emptyMap<String, Any>(),
                    false,
                    false,
                    System.currentTimeMillis(),
                    SystemClock.elapsedRealtime()
                )

            }

            is AnalyticsEvent.Value -> {
                // The value is wrapped in a map under the key "value", the same key the Firebase
                // tracker uses.
                n.d.a.b_2.a(event.name, hashMapOf("value" to event.value))
            }

            is AnalyticsEvent.Params -> {
                n.d.a.b_2.a(event.name, event.params)
            }
        }
    }
}
