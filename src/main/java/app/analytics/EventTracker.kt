/*
 * Sink that records one analytics event; each analytics backend implements it.
 */
package app.analytics

interface EventTracker {
    fun track(event: AnalyticsEvent)
}
