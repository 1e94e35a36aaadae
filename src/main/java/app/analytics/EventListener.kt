/*
 * Receiving side of analytics events; EventDispatcher implements it to forward them.
 */
package app.analytics

interface EventListener {
    fun onEvent(event: AnalyticsEvent)
}
