/*
 * Five mood levels, ordered from best to worst, each tied to the string resource that getLabel
 * returns for display.
 */
package co.gallerel.mood.domain

import co.gallerel.mood.R

enum class MoodSelection(@androidx.annotation.StringRes private val label: Int) {
    AWESOME(R.string.kMoodCategoryAwesome),
    GOOD(R.string.kMoodCategoryGood),
    OKAY(R.string.kMoodCategoryOkay),
    BAD(R.string.kMoodCategoryBad),
    TERRIBLE(R.string.kMoodCategoryTerrible);

    @androidx.annotation.StringRes fun getLabel(): Int = label
}
