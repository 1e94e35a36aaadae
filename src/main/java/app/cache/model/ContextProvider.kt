/*
 * Wraps an Android Context so it can be passed as a dependency.
 */
package app.cache.model

import android.content.Context

class ContextProvider(val context: Context)
