/*
 * Maps each MoodCategory to the label, illustration and colour resources of its card, and turns
 * card positions into categories. Four parallel private lists of eleven entries are indexed by
 * category ordinal, so their order must follow the declaration order of MoodCategory. Positions
 * passed in are zero-based category indices, the same numbering MoodCategoryClickListener reports.
 */
package app.mood.categories.ui

import co.gallerel.home.R
import co.gallerel.mood.domain.MoodCategory

object MoodCategoryResources {

    /**
     * Entry i belongs to the category with ordinal i; the other three lists follow the same order.
     */
    private val titleResIds = listOf(R.string.kMoodCategoryWork,
            R.string.kMoodCategoryEducation,
            R.string.kMoodCategoryFamily,
            R.string.kMoodCategoryRelationship,
            R.string.kMoodCategoryFriends,
            R.string.kMoodCategoryHealth,
            R.string.kMoodCategoryExercise,
            R.string.kMoodCategoryMindfulness,
            R.string.kMoodCategoryFood,
            R.string.kMoodCategoryTravel,
            R.string.kMoodCategoryOther)

    private val iconResIds = listOf(R.drawable.illustration_mood_work,
            R.drawable.illustration_mood_education,
            R.drawable.illustration_mood_family,
            R.drawable.illustration_mood_relationship,
            R.drawable.illustration_mood_friends,
            R.drawable.illustration_mood_health,
            R.drawable.illustration_mood_exercise,
            R.drawable.illustration_mood_mindfulness,
            R.drawable.illustration_mood_food,
            R.drawable.illustration_mood_travel,
            R.drawable.illustration_mood_other)

    private val backgroundColorResIds = listOf(R.color.chetwode_blue,
            R.color.bittersweet,
            R.color.hit_orange,
            R.color.light_pink,
            R.color.amethyst,
            R.color.pink_red,
            R.color.shamrock,
            R.color.chardonnay,
            R.color.salmon,
            R.color.monte_carlo,
            R.color.nevada)

    private val textColorResIds = listOf(R.color.blue_chalk,
            R.color.pippin,
            R.color.cumin,
            R.color.moccaccino,
            R.color.blue_chalk,
            R.color.white,
            R.color.white,
            R.color.cafe_royale,
            R.color.white,
            R.color.deep_sea_green,
            R.color.white)

    /**
     * Walks the categories in declaration order and keeps those whose index appears in
     * positionsSelected. The result follows enum order, duplicate positions add nothing and
     * unknown positions are ignored; for example, [4, 0] gives the categories at ordinals 0 and 4.
     */
    fun selectedCategories(positionsSelected: List<Int>): List<MoodCategory> {
        val result = mutableListOf<MoodCategory>()
        MoodCategory.values()
                .forEachIndexed { index, moodCategory ->
                    if (positionsSelected.contains(index))
                        result.add(moodCategory)
                }
        return result
    }

    fun toViewEntity(moodCategory: MoodCategory): MoodCategoryViewEntity {
        // An ordinal of eleven or more would throw IndexOutOfBoundsException from these lookups.
        val titleResId = titleResIds[moodCategory.ordinal]
        val iconResId = iconResIds[moodCategory.ordinal]
        val textColorResId = textColorResIds[moodCategory.ordinal]
        val backgroundColorResId = backgroundColorResIds[moodCategory.ordinal]
        // Always unselected here; only toViewEntities sets the selection flag.
        return MoodCategoryViewEntity(labelRes = titleResId,
                imageRes = iconResId,
                textColorRes = textColorResId,
                backgroundColorRes = backgroundColorResId,
                isSelected = false)
    }

    fun toViewEntities(positionsSelected: List<Int>): List<MoodCategoryViewEntity> {
        // values() is in ordinal order, so index here matches the ordinal used by toViewEntity,
        // and each category is marked selected when its index is in positionsSelected.
        return MoodCategory.values().mapIndexed { index, moodCategory ->
            val titleResId = titleResIds[index]
            val iconResId = iconResIds[index]
            val textColorResId = textColorResIds[index]
            val backgroundColorResId = backgroundColorResIds[index]
            MoodCategoryViewEntity(labelRes = titleResId,
                    imageRes = iconResId,
                    textColorRes = textColorResId,
                    backgroundColorRes = backgroundColorResId,
                    isSelected = positionsSelected.contains(index))
        }
    }

}
