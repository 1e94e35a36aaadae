/*
 * Shows a title row and then feeling rows in a RecyclerView, using HomeDiffCallback to diff lists.
 * The row type depends only on position: the position equal to MoodFeelingsTypes.TITLE.ordinal is
 * the title and every other position is a feeling. Both types use MoodFeelingViewHolder. Title
 * text is set through findViewById at bind time. Feeling rows get a click listener that calls
 * clickListener and theme colours that depend on isSelected. setEntities reads the current title
 * item, so a list containing it has to be submitted first.
 */
package app.mood.feeling.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.home.HomeDiffCallback
import app.home.TitledItem

import co.gallerel.home.R
import co.gallerel.home.daily_mood.presentation.mood_feelings.MoodFeelingsTypes

import co.gallerel.base.AppHelpers

class MoodFeelingsAdapter(
    val clickListener: (Int) -> Unit,
) : ListAdapter<TitledItem, RecyclerView.ViewHolder>(HomeDiffCallback()) {

    /**
     * The type ignores the item's class, so the list must hold a MoodFeelingTitleViewEntity at
     * this position and MoodFeelingViewEntity items elsewhere. Otherwise the casts in
     * onBindViewHolder throw ClassCastException.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == MoodFeelingsTypes.TITLE.ordinal) MoodFeelingsTypes.TITLE.ordinal else MoodFeelingsTypes.FEELING.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder builds a MoodFeelingViewHolder for both row types, so this cast holds
        // for every holder.
        val moodFeelingHolder = holder as MoodFeelingViewHolder
        if (position == MoodFeelingsTypes.TITLE.ordinal) {
            val title = getItem(position) as MoodFeelingTitleViewEntity
            moodFeelingHolder.itemView.findViewById<TextView>(R.id.itemMoodTitle).text = title.title
            moodFeelingHolder.itemView.findViewById<TextView>(R.id.itemMoodSubtitle).text =
                title.subtitle
            return
        }
        val item = getItem(position) as MoodFeelingViewEntity
        // A new listener carrying the bound position is set on every bind. clickListener then
        // receives that position minus one.
        moodFeelingHolder.itemView.setOnClickListener(
            MoodFeelingClickListener(
                adapter = this,
                position = position
            )
        )
        val context = moodFeelingHolder.itemView.context
        moodFeelingHolder.labelView.text = context.getString(item.labelRes)
        moodFeelingHolder.emojiView.text = item.emoji

        // Both branches set the card background and the label colour, so a recycled holder never
        // keeps the previous row's selection colours.
        if (item.isSelected) {
            moodFeelingHolder.cardView.setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    AppHelpers.themeColorRes(context, R.attr.tangerineColorQuaternary)
                )
            )
            moodFeelingHolder.labelView.setTextColor(
                ContextCompat.getColor(
                    context,
                    AppHelpers.themeColorRes(context, R.attr.tangerineColorTextTertiary)
                )
            )
        } else {
            moodFeelingHolder.cardView.setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    AppHelpers.themeColorRes(context, R.attr.tangerineColorTertiary)
                )
            )
            moodFeelingHolder.labelView.setTextColor(
                ContextCompat.getColor(
                    context,
                    AppHelpers.themeColorRes(context, R.attr.tangerineColorTextPrimary)
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == MoodFeelingsTypes.TITLE.ordinal) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_mood_title, parent, false)
            // Only title rows get replacement params: 4 on the sides, 22 above and below, passed
            // through AppHelpers.dpToPx.
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(
                AppHelpers.dpToPx(parent.context, 4),
                AppHelpers.dpToPx(parent.context, 22),
                AppHelpers.dpToPx(parent.context, 4),
                AppHelpers.dpToPx(parent.context, 22)
            )
            view.layoutParams = params
            MoodFeelingViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_mood_feeling, parent, false)
            MoodFeelingViewHolder(view)
        }
    }

    /**
     * getItem reads currentList, so calling this before a list containing the title has been
     * submitted throws IndexOutOfBoundsException. The list passed in should hold only feeling
     * items. For example, 18 entities become 19 rows.
     */
    fun setEntities(list: List<TitledItem>) {
        // The title item stays at the first position ahead of the new entities.
        val title = getItem(MoodFeelingsTypes.TITLE.ordinal)
        val newList = mutableListOf<TitledItem>()
        newList.add(0, title)
        newList.addAll(list)
        // ListAdapter diffs the new list against the old one with HomeDiffCallback and rebinds
        // only the rows that changed.
        submitList(newList)
    }
}
