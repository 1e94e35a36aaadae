/*
 * Supplies the image viewer with pictures by loading each entity's path into the given view
 * through Picasso, with no callback.
 */
package app.habit.notes.images

import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.stfalcon.imageviewer.loader.ImageLoader

object NoteImageLoader : ImageLoader<NoteImageViewEntity> {
    override fun loadImage(imageView: ImageView, image: NoteImageViewEntity) {
        Picasso.get().load(image.imagePath).into(imageView, null)
    }
}
