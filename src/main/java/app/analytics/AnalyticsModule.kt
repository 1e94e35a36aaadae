package app.analytics

/**
 * The module that AnalyticsTrackersFactory is built with.
 */
class AnalyticsModule
