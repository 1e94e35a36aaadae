/*
 * RecyclerView adapter that shows one page per tip, each with a title string and an illustration,
 * inflated from the quick tips page layout.
 */
package app.quicktips

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.gallerel.home.R

class QuickTipsAdapter : RecyclerView.Adapter<QuickTipViewHolder>() {

    /**
     * The list is public and mutable. Callers fill it and must notify the adapter themselves,
     * because the adapter does not watch it.
     */
    val items = mutableListOf<QuickTipsViewEntity>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickTipViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.page_quick_tips, parent, false)
        return QuickTipViewHolder(view)
    }

    override fun onBindViewHolder(holder: QuickTipViewHolder, position: Int) {
        val tip = items[position]
        // Both fields are resource ids, resolved at bind time through the holder's context.
        holder.titleView.setText(tip.stringRes)
        holder.imageView.setImageDrawable(ContextCompat.getDrawable(holder.itemView.context, tip.imageRes))
    }

    override fun getItemCount(): Int = items.size
}
