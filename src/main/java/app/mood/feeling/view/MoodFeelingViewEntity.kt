/*
 * Data for one feeling row. Its title is the label resource id rendered as digits.
 */
package app.mood.feeling.view

import app.home.TitledItem

data class MoodFeelingViewEntity(
    val emoji: String,
    val labelRes: Int,
    val isSelected: Boolean
) : TitledItem {
    override val title: String get() = labelRes.toString()
}
