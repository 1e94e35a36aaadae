package app.cache.inject

import android.content.Context

/**
 * Provides the [Context].
 * */
interface ContextProvider {
    /**
     * Declared val, so callers can read the context but never replace it.
     */
    val context: Context
}
