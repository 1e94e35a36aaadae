/*
 * Opens the daily mood details screen when a highlight row is tapped. It takes the Activity from
 * the holder's view and builds an intent that names the details class by string within the running
 * app's package. It passes the entry's date as an extra and starts the screen for a result tagged
 * with a public request code.
 */
package app.insights.summary

import android.app.Activity
import android.content.Intent
import android.view.View

class HighlightClickListener(
    val holder: HighlightViewHolder,
    val entry: HighlightsViewEntity
): View.OnClickListener {
    override fun onClick(view: View?) {
        val context = holder.itemView.context
        // The row's context must be an Activity, or this cast throws a ClassCastException.
        val activity = context as Activity
        val className = "$DAILY_MOOD_DETAILS_PACKAGE.$DAILY_MOOD_DETAILS_CLASS"
        val detailsIntent = Intent().setClassName(activity.packageName, className)
        detailsIntent.putExtra(EXTRA_STRING, entry.date)
        // The result comes back to this activity's onActivityResult under the public request code,
        // so callers can match it.
        activity.startActivityForResult(detailsIntent, DAILY_MOOD_DETAILS_REQUEST_CODE)
    }

    companion object {
        private const val DAILY_MOOD_DETAILS_PACKAGE = "co.gallerel.home.daily_mood.presentation"
        private const val DAILY_MOOD_DETAILS_CLASS = "DailyMoodDetailsActivity"
        private const val EXTRA_STRING = "extra-string"
        const val DAILY_MOOD_DETAILS_REQUEST_CODE = 12345
    }
}
