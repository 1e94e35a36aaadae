/*
 * Opens a full-screen viewer for the tapped note image, starting from the row's thumbnail view.
 */
package app.habit.notes.images

import android.view.View
import com.stfalcon.imageviewer.StfalconImageViewer

class NoteImageClickListener(
    private val holder: NoteImageViewHolder,
    private val entity: NoteImageViewEntity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Only this one entity is passed, so the viewer holds a single image, which
        // NoteImageLoader fills.
        StfalconImageViewer.Builder(holder.itemView.context, arrayListOf(entity), NoteImageLoader)
            .withHiddenStatusBar(true)
            .withTransitionFrom(holder.imageView)
            .show(false)
    }
}
