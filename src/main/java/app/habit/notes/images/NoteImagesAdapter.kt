/*
 * Shows note images as a list of rounded, square thumbnails. Each row is inflated from one layout.
 * Binding loads the entity's path through Picasso and attaches two listeners: a tap opens the
 * full-screen viewer, and a long press hands the entity to the longClick callback.
 * HomeDiffCallback compares items as lists are submitted.
 */
package app.habit.notes.images

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeDiffCallback
import app.home.TitledItem
import co.gallerel.home.R
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import co.gallerel.base.AppHelpers

class NoteImagesAdapter(
    val longClick: (NoteImageViewEntity) -> Unit
) : ListAdapter<TitledItem, RecyclerView.ViewHolder>(HomeDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_habit_note_image, parent, false)

        return NoteImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every submitted item must be a NoteImageViewEntity and every holder must come from
        // onCreateViewHolder, or these casts throw.
        val entity = getItem(position) as NoteImageViewEntity
        val viewHolder = holder as NoteImageViewHolder

        // The corner radius is 4 dp with no margin, and the target is a 100 dp square;
        // AppHelpers.dpToPx converts both sizes to pixels for this context.
        val requestCreator = Picasso.get().load(entity.imagePath)
            .transform(RoundedCornersTransformation(AppHelpers.dpToPx(holder.itemView.context, 4), 0))
            .resize(AppHelpers.dpToPx(holder.itemView.context, 100), AppHelpers.dpToPx(holder.itemView.context, 100))
        // Picasso's centerCrop needs the resize above; it fills the square and trims the overflow.
        requestCreator.centerCrop()
        requestCreator.into(viewHolder.imageView, null)
        // Listeners are replaced on every bind because rows are recycled and must point at the
        // entity now shown.
        viewHolder.itemView.setOnClickListener(NoteImageClickListener(viewHolder, entity))
        viewHolder.itemView.setOnLongClickListener(NoteImageLongClickListener(this, entity))
    }
}
