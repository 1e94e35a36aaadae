/*
 * Describes one category card by resource ids and a selection flag; its title is the label
 * resource id as decimal text, so equal labels give equal titles.
 */
package app.mood.categories.ui

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import app.home.TitledItem

data class MoodCategoryViewEntity(@StringRes val labelRes: Int,
                                  @DrawableRes val imageRes: Int,
                                  @ColorRes val textColorRes: Int,
                                  @ColorRes val backgroundColorRes: Int,
                                  val isSelected: Boolean) : TitledItem {
    override val title: String
        get() = labelRes.toString()
}
