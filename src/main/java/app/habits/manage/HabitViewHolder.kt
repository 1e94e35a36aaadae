/*
 * Caches the four child views of one manage-habits row. It looks them up once when the holder is
 * built, so binding doesn't search the layout again.
 */
package app.habits.manage

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.gallerel.home.R

class HabitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.manageHabitsTitle)
    val subtitleView: TextView = itemView.findViewById(R.id.manageHabitsSubtitle)
    val actionButton: View = itemView.findViewById(R.id.manageHabitsButton)
    val iconView: ImageView = itemView.findViewById(R.id.manageHabitsIcon)

}
