/*
 * Data for the title row: a heading as title and a subtitle.
 */
package app.mood.feeling.view

import app.home.TitledItem

data class MoodFeelingTitleViewEntity(
    override val title: String,
    val subtitle: String
) : TitledItem
