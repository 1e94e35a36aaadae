/*
 * Shows a title row followed by mood category cards, telling them apart only by position. Both row
 * kinds use MoodCategoryViewHolder over their own layouts. Binding casts each item to the entity
 * type its position implies, so a MoodCategoryTitleViewEntity must sit at index 0 with
 * MoodCategoryViewEntity items after it. Card taps reach clickListener as a zero-based category
 * index.
 */
package app.mood.categories.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.home.HomeDiffCallback
import app.home.TitledItem

import co.gallerel.home.R
import co.gallerel.home.daily_mood.presentation.mood_categories.MoodCategoriesTypes

import com.google.android.material.card.MaterialCardView

class MoodCategoriesAdapter(val clickListener: (Int) -> Unit) : ListAdapter<TitledItem, RecyclerView.ViewHolder>(HomeDiffCallback()) {

    override fun getItemViewType(position: Int): Int =
    if (position == 0) MoodCategoriesTypes.TITLE.ordinal
    else MoodCategoriesTypes.CATEGORY.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == MoodCategoriesTypes.TITLE.ordinal)
            LayoutInflater.from(parent.context).inflate(R.layout.item_mood_title, parent, false)
        else LayoutInflater.from(parent.context).inflate(R.layout.item_mood_category, parent, false)


        return MoodCategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = (holder as MoodCategoryViewHolder)
        if (position != 0) {
            val viewEntity = getItem(position) as MoodCategoryViewEntity
            // The listener captures the position at bind time and subtracts one, so a tap on
            // position 3 reports category index 2.
            holder.itemView.setOnClickListener(MoodCategoryClickListener(this, position))
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(viewHolder.itemView.context, viewEntity.backgroundColorRes))
            holder.labelView.text = holder.itemView.context.getString(viewEntity.labelRes)
            holder.labelView.setTextColor(ContextCompat.getColor(viewHolder.itemView.context, viewEntity.textColorRes))
            holder.imageView.setImageDrawable(ContextCompat.getDrawable(holder.itemView.context, viewEntity.imageRes))
            // Holders are recycled, so each branch sets both the check icon and the stroke;
            // otherwise a reused holder would keep the previous row's selection look.
            if (viewEntity.isSelected) {
                holder.selectedIconView.visibility = View.VISIBLE
                holder.cardView.strokeWidth = viewHolder.itemView.resources.getDimensionPixelSize(R.dimen.mood_category_card_stroke_width)
            } else {
                holder.selectedIconView.visibility = View.GONE
                holder.cardView.strokeWidth = 0
            }
        } else {
            val viewEntity = getItem(position) as MoodCategoryTitleViewEntity
            viewHolder.itemView.findViewById<TextView>(R.id.itemMoodTitle).text = viewEntity.title
            viewHolder.itemView.findViewById<TextView>(R.id.itemMoodSubtitle).text = viewEntity.subtitle
        }
    }

    fun submitCategories(list: List<TitledItem>) {
        // Keeps the current first item as the title and puts it before the new categories;
        // getItem(0) needs the current list to hold at least one item.
        val title = getItem(0)
        var newList = mutableListOf<TitledItem>()
        newList.add(index = 0, element = title)
        newList.addAll(list)
        submitList(newList)
    }


}
