/*
 * Holds the heading text and subtitle bound into the adapter's first row.
 */
package app.mood.categories.ui

import app.home.TitledItem

data class MoodCategoryTitleViewEntity(override val title: String, val subtitle: String) : TitledItem
