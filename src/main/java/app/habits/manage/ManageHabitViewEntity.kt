/*
 * Row model for the manage-habits list: display text, an active flag, and the two callbacks a
 * row's action button invokes.
 */
package app.habits.manage

import app.home.TitledItem

data class ManageHabitViewEntity(
    val id: String,
    override val title: String,
    val subtitle: String,
    val isActive: Boolean,
    val openOptions: (String) -> Unit,
    val unarchiveAction: (String) -> Unit
) : TitledItem {
    fun itemId(): String {
        return id
    }
}
