/*
 * Wraps one image path; the path also serves as its title.
 */
package app.habit.notes.images

import app.home.TitledItem

data class NoteImageViewEntity(
    val imagePath: String
) : TitledItem {
    override val title: String get() = imagePath
}
