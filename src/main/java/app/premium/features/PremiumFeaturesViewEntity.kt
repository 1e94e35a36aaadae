/*
 * Holds a feature's title and description string ids and two drawable ids. The adapter picks
 * imageDarkBlue or image.
 */
package app.premium.features

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class PremiumFeaturesViewEntity(
    @StringRes val title: Int,
    @StringRes val description: Int,
    @DrawableRes val image: Int,
    @DrawableRes val imageDarkBlue: Int,
)
