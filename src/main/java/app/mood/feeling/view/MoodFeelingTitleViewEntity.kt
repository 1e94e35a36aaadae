package app.mood.feeling.view

import app.home.TitledItem

data class MoodFeelingTitleViewEntity(
    private val title: String,
    val subtitle: String
) : TitledItem {
    /**
     * Kept private so its generated getter does not clash with the getTitle override.
     */
    override fun getTitle() = title
}
