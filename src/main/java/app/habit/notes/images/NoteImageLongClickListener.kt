/*
 * Forwards a long press on a note image row to the adapter's longClick callback, along with that
 * row's entity.
 */
package app.habit.notes.images

import android.view.View

class NoteImageLongClickListener(
    private val adapter: NoteImagesAdapter,
    private val entity: NoteImageViewEntity
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        adapter.longClick(entity)
        // Returning true consumes the press, so no ordinary click follows it.
        return true
    }
}
