/*
 * Shows a list of premium feature pages in a RecyclerView. Each row inflates the same page layout,
 * whatever the view type, and is wrapped in a PremiumFeaturesViewHolder. Binding sets the title
 * and description from string resources and picks one of two drawables, based on the useDarkImages
 * flag that is fixed at construction.
 */
package app.premium.features

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.gallerel.home.R

class PremiumFeaturesAdapter(private val useDarkImages: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers fill this list directly. The adapter sends no change notifications itself, so
     * whoever edits the list must notify it.
     */
    val items = mutableListOf<PremiumFeaturesViewEntity>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.page_premium_features, parent, false)

        return PremiumFeaturesViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // This cast holds because onCreateViewHolder only ever creates PremiumFeaturesViewHolder.
        holder as PremiumFeaturesViewHolder

        val item = items[position]

        holder.title.setText(item.title)
        holder.description.setText(item.description)
        // For example, with useDarkImages true a row shows imageDarkBlue, and otherwise it shows
        // image.
        if (useDarkImages) {
            holder.image.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.itemView.context,
                    item.imageDarkBlue
                )
            )
        } else {
            holder.image.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.itemView.context,
                    item.image
                )
            )
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
