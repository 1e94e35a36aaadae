/*
 * Pairs a string resource id with a drawable resource id for one tip page.
 */
package app.quicktips

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class QuickTipsViewEntity(
    @StringRes val stringRes: Int,
    @DrawableRes val imageRes: Int
)
