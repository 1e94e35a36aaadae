/*
 * Row kinds for the mood category list: a title header and category entries.
 */
package co.gallerel.home.daily_mood.presentation.mood_categories

enum class MoodCategoriesTypes {
    TITLE,
    CATEGORY
}
