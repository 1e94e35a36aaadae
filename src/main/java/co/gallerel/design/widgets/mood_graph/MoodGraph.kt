/*
 * Shows a horizontally scrolling row of mood entries beside five side labels, taken from MoodLevel
 * FIRST through FIFTH. Construction inflates the layout and wires the row to one adapter. setItems
 * replaces that adapter's contents wholesale and then jumps to the final entry.
 */
package co.gallerel.design.widgets.mood_graph

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mood.graph.MoodGraphAdapter
import app.mood.graph.MoodViewEntity
import co.gallerel.design.R
import co.gallerel.design.common.MoodLevel
import kotlinx.android.synthetic.main.container_mood_graph.view.*

internal class MoodGraph(context: Context, attrs: AttributeSet?) :
  ConstraintLayout(context, attrs, 0) {

  private val adapter = MoodGraphAdapter()
  private val layoutManager: LinearLayoutManager by lazy {
    LinearLayoutManager(context).apply {
      // Horizontal, so entries run left to right and the last one sits at the far end.
      setOrientation(RecyclerView.HORIZONTAL)
    }
  }

  init {
    inflate(context, R.layout.container_mood_graph, this)
    moodGraphRecyclerView.layoutManager = layoutManager
    moodGraphRecyclerView.adapter = adapter
    moodGraphLevel1SideIcon.text = MoodLevel.FIRST.label
    moodGraphLevel2SideIcon.text = MoodLevel.SECOND.label
    moodGraphLevel3SideIcon.text = MoodLevel.THIRD.label
    moodGraphLevel4SideIcon.text = MoodLevel.FOURTH.label
    moodGraphLevel5SideIcon.text = MoodLevel.FIFTH.label
  }

  fun setItems(list: List<MoodViewEntity>) {
    adapter.items.clear()
    adapter.items.addAll(list)
    // A whole-list refresh, because the items were swapped in place with no per-item change
    // notices.
    adapter.notifyDataSetChanged()
    // Jumps without animation to the last index, so a list of 7 entries brings position 6 into
    // view.
    layoutManager.scrollToPosition(list.size - 1)
  }

}
