/*
 * Holds the drawable resource id shown as a mood row's status icon.
 */
package app.mood.graph

import androidx.annotation.DrawableRes

data class MoodGraphHabitStatus(@DrawableRes val icon: Int)
