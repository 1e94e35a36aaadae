/*
 * Lets a RecyclerView differ match rows first by class and title, then compare them by full
 * equality.
 */
package app.home

import androidx.recyclerview.widget.DiffUtil

class HomeDiffCallback : DiffUtil.ItemCallback<TitledItem>() {

    override fun areContentsTheSame(oldItem: TitledItem, newItem: TitledItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: TitledItem, newItem: TitledItem): Boolean {
        // Any two GroupViewEntity rows match here because both titles are null.
        return oldItem::class == newItem::class && oldItem.title == newItem.title
    }
}
