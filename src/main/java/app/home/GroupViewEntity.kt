package app.home

import app.home.presenter.HabitGroupHeader

data class GroupViewEntity(
    val header: HabitGroupHeader,
    val items: List<TitledItem>,
) : TitledItem {

    /**
     * Always null; groups differ only by header and items in equality.
     */
    override val title: String?
        get() = null
}
