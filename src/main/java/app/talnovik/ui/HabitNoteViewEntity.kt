/*
 * Holds one note as the list shows it. title returns the id, so anything relying on TitledItem
 * sees the note's id as its title.
 */
package app.talnovik.ui

import app.habit.notes.images.NoteImageViewEntity
import app.home.TitledItem

data class HabitNoteViewEntity(val id: String,
                               val date: String,
                               val time: String,
                               val content: String,
                               val nrImages: Int,
                               val images: List<NoteImageViewEntity>) : TitledItem {

    override val title: String
        get() = id

}
