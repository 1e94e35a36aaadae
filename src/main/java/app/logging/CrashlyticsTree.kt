/*
 * Forwards Timber log calls to Crashlytics as breadcrumb messages, recording attached throwables
 * only for error-level logs.
 */
package app.logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Verbose entries are dropped before anything is sent, so they never reach Crashlytics.
        if (priority == Log.VERBOSE) {
            return
        }
        val formattedMessage = when {
            tag != null -> "$tag: $message"
            else -> message
        }
        FirebaseCrashlytics.getInstance().log(formattedMessage)
        if (priority == Log.ERROR && t != null) {
            FirebaseCrashlytics.getInstance().recordException(t)
        }
    }
}
