package app.cache.misc

/**
 * Marker class without members.
 */
class BrowserPreferences
