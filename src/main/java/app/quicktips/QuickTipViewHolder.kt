/*
 * Holds a tip page's title and image views. They are looked up once when the holder is created, so
 * each bind reuses them.
 */
package app.quicktips

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.gallerel.home.R

class QuickTipViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val titleView = itemView.findViewById<TextView>(R.id.quickTipPageTitle)
    val imageView = itemView.findViewById<ImageView>(R.id.quickTipsPageImage)
}
