/*
 * Builds display entities for the feelings in MoodFeeling, pairing each value with an emoji and a
 * label string resource. The two private lists are looked up by the value's ordinal or index, so
 * they must follow MoodFeeling's declaration order and hold at least as many entries as it has
 * values. Selection is passed in as a list of indices.
 */
package app.mood.feeling.view

import co.gallerel.home.R
import co.gallerel.mood.domain.MoodFeeling

object MoodFeelingEntities {

    /**
     * Entry n belongs to the MoodFeeling value with ordinal n, and labelResIds follows the same
     * order.
     */
    private val emojis = listOf(
        "\uD83D\uDE0A\uFE0F", "\uD83D\uDE01", "\uD83E\uDD29",
        "\uD83D\uDE0C", "\uD83D\uDE1C", "\uD83D\uDE0E",
        "\uD83D\uDE07", "\uD83E\uDD17", "\uD83D\uDE2E",
        "\uD83D\uDE30", "\uD83D\uDE2C", "\uD83D\uDE44",
        "\uD83E\uDD2F", "\uD83D\uDE21", "\uD83D\uDE34",
        "\uD83D\uDE16", "\uD83D\uDE1E", "\uD83D\uDE22"
    )

    private val labelResIds = listOf(
        R.string.kMoodFeelingHappy, R.string.kMoodFeelingExcited, R.string.kMoodFeelingProud,
        R.string.kMoodFeelingCalm, R.string.kMoodFeelingSilly, R.string.kMoodFeelingRelaxed,
        R.string.kMoodFeelingBlessed, R.string.kMoodFeelingThankful, R.string.kMoodFeelingSurprised,
        R.string.kMoodFeelingAnxious, R.string.kMoodFeelingNervous, R.string.kMoodFeelingAnnoyed,
        R.string.kMoodFeelingConfused, R.string.kMoodFeelingAngry, R.string.kMoodFeelingTired,
        R.string.kMoodFeelingStressed, R.string.kMoodFeelingDisappointed, R.string.kMoodFeelingSad
    )

    /**
     * The result follows enum order, not input order: positions [2, 0] give the values at index 0
     * and 2. Duplicate and out-of-range indices add nothing.
     */
    fun selectedFeelings(positionsSelected: List<Int>): List<MoodFeeling> {
        return MoodFeeling.values().filterIndexed { index, _ ->
            positionsSelected.contains(index)
        }
    }

    /**
     * isSelected is always false here, so any selection has to come from toEntities.
     */
    fun toEntity(moodFeeling: MoodFeeling): MoodFeelingViewEntity {
        return MoodFeelingViewEntity(
            emoji = emojis[moodFeeling.ordinal],
            labelRes = labelResIds[moodFeeling.ordinal],
            isSelected = false
        )
    }

    /**
     * Gives one entity per MoodFeeling value, and an entity is selected when its index appears in
     * positionsSelected. If MoodFeeling has more values than either list has entries, this throws
     * IndexOutOfBoundsException.
     */
    fun toEntities(positionsSelected: List<Int>): List<MoodFeelingViewEntity> {
        return MoodFeeling.values().mapIndexed { index, _ ->
            MoodFeelingViewEntity(
                emoji = emojis[index],
                labelRes = labelResIds[index],
                isSelected = positionsSelected.contains(index)
            )
        }
    }
}
