/*
 * Holds the card, label and emoji views of a feeling row. Each is looked up once, when the holder
 * is built, and every later bind reuses it.
 */
package app.mood.feeling.view

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.gallerel.home.R

import com.google.android.material.card.MaterialCardView

class MoodFeelingViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val cardView = itemView.findViewById<MaterialCardView>(R.id.moodFeelingCardView)
    val labelView = itemView.findViewById<TextView>(R.id.moodFeelingLabel)
    val emojiView = itemView.findViewById<TextView>(R.id.moodFeelingEmoji)
}
