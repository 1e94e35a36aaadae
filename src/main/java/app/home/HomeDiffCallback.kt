package app.home

import m.v.a.q_2

class HomeDiffCallback : q_2.d<TitledItem>() {

    override fun a(oldItem: TitledItem, newItem: TitledItem): Boolean {
        return oldItem == newItem
    }

    override fun b(oldItem: TitledItem, newItem: TitledItem): Boolean {
        // Any two GroupViewEntity items match here because both titles are null.
        return oldItem::class == newItem::class && oldItem.title == newItem.title
    }
}
