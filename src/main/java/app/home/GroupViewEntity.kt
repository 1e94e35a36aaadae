/*
 * Groups titled items under a section header; its own title is always null.
 */
package app.home

import app.home.presenter.HabitsSectionViewEntity

data class GroupViewEntity(
    val header: HabitsSectionViewEntity,
    val items: List<TitledItem>,
) : TitledItem {

    override val title: String?
        get() = null
}
