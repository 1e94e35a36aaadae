/*
 * Holds one image row and looks up its note image view once, when the holder is created.
 */
package app.habit.notes.images

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import co.gallerel.home.R

class NoteImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imageView = itemView.findViewById<ImageView>(R.id.habitNoteImageView)
}
