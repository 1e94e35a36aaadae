/*
 * Looks up the card, label, check icon and illustration once, so binding sets them directly; title
 * rows also use this holder but are bound through findViewById instead.
 */
package app.mood.categories.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.gallerel.home.R

import com.google.android.material.card.MaterialCardView

class MoodCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val cardView: MaterialCardView = itemView.findViewById(R.id.moodCategoryCardView)
    val labelView: TextView = itemView.findViewById(R.id.moodCategoryLabel)
    val selectedIconView: ImageView = itemView.findViewById(R.id.moodCategorySelectedIcon)
    val imageView: ImageView = itemView.findViewById(R.id.moodCategoryImage)

}
