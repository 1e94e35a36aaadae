/*
 * Plain holder for day and month divider views that adds no state.
 */
package co.gallerel.home.main.presentation.daily_mood

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DailyMoodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
