/*
 * Plain RecyclerView holder for a habits item view with no fields.
 */
package app.home.presenter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HabitsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
