/*
 * Finds the image, title and description views once, when the holder is created, so binding only
 * sets their content. Each id must exist in the inflated layout, or construction throws.
 */
package app.premium.features

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.gallerel.home.R

class PremiumFeaturesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val image: ImageView = itemView.findViewById(R.id.premiumFeaturesImage)
    val title: TextView = itemView.findViewById(R.id.premiumFeaturesTitle)
    val description: TextView = itemView.findViewById(R.id.premiumFeaturesDescription)
}
