/*
 * Fans each event out to every tracker, in list order.
 */
package app.analytics

class EventDispatcher(private val trackers: List<EventTracker>) : EventListener {

    override fun onEvent(event: AnalyticsEvent) {
        for (tracker in trackers) {
            tracker.track(event)
        }
    }
}
