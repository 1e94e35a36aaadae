/*
 * Display dates for a subscription plus an optional management link.
 */
package app.premium.ui

import android.net.Uri

data class SubscriptionData(
    val startingDate: String,
    val renewDate: String,
    val endingDate: String,
    val linkToPlayStore: Uri?
)
