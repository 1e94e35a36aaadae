/*
 * Event shapes: a bare name, a name with one value, or optional name and params.
 */
package app.analytics

sealed class AnalyticsEvent {
    data class Params(
        val name: String? = null,
        val params: Map<String, String>? = null
    ) : AnalyticsEvent()

    data class Single(val name: String) : AnalyticsEvent()

    data class Value(val name: String, val value: String) : AnalyticsEvent()
}
