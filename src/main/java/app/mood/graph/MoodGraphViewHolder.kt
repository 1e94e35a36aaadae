/*
 * Caches the views of one mood graph row, looked up once by id when the holder is created, so
 * binding does not search the layout again. setIconVisibility shows or hides each of the five
 * level icons from its own flag, and any flag left out defaults to false.
 */
package app.mood.graph

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.emoji.widget.EmojiTextView
import androidx.recyclerview.widget.RecyclerView
import co.gallerel.design.R

class MoodGraphViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.moodGraphItemTitle)
    val subtitleView: TextView = itemView.findViewById(R.id.moodGraphItemSubtitle)
    val level1Icon: EmojiTextView = itemView.findViewById(R.id.moodGraphLevel1Icon)
    val level2Icon: EmojiTextView = itemView.findViewById(R.id.moodGraphLevel2Icon)
    val level3Icon: EmojiTextView = itemView.findViewById(R.id.moodGraphLevel3Icon)
    val level4Icon: EmojiTextView = itemView.findViewById(R.id.moodGraphLevel4Icon)
    val level5Icon: EmojiTextView = itemView.findViewById(R.id.moodGraphLevel5Icon)
    val statusIcon: ImageView = itemView.findViewById(R.id.moodGraphStatusIcon)

    fun setIconVisibility(
        level1: Boolean = false,
        level2: Boolean = false,
        level3: Boolean = false,
        level4: Boolean = false,
        level5: Boolean = false
    ) {
        // INVISIBLE rather than GONE keeps a hidden icon's space, so the row's layout does not
        // change with the level; for example, setIconVisibility(level3 = true) shows only the
        // third icon.
        level1Icon.visibility = if (level1) View.VISIBLE else View.INVISIBLE
        level2Icon.visibility = if (level2) View.VISIBLE else View.INVISIBLE
        level3Icon.visibility = if (level3) View.VISIBLE else View.INVISIBLE
        level4Icon.visibility = if (level4) View.VISIBLE else View.INVISIBLE
        level5Icon.visibility = if (level5) View.VISIBLE else View.INVISIBLE
    }
}
