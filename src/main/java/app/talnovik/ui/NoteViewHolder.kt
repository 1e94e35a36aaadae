/*
 * A bare RecyclerView holder. The adapter binds rows through its itemView directly.
 */
package app.talnovik.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NoteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
