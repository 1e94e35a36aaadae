/*
 * Presents mood levels as a horizontal, snapping carousel with a title and a subtitle.
 * CenterItemLayoutManager scales items as they scroll, and LinearSnapHelper settles them after a
 * fling. The selected level maps to an adapter position by its MoodLevel ordinal in both
 * directions.
 */
package co.gallerel.design.widgets.mood_picker

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.mood.picker.MoodPickerAdapter
import app.mood.picker.MoodPickerScrollListener
import co.gallerel.design.R
import co.gallerel.design.common.MoodLevel
import kotlinx.android.synthetic.main.mood_picker_pager_view.view.*

internal class MoodPickerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
  private val layoutManager: CenterItemLayoutManager by lazy {
    CenterItemLayoutManager(context)
  }

  private val adapter: MoodPickerAdapter by lazy {
    MoodPickerAdapter(this::onItemClick)
  }

  var selected: MoodLevel
    get() {
      // The first completely visible position is used directly as an index into
      // MoodLevel.values(), so position 2 yields the third level.
      val centerItemView = layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition())
      val centerItemIndex = centerItemView?.let { layoutManager.getPosition(it) } ?: -1
      return MoodLevel.values()[centerItemIndex]
    }
    set(moodLevel) {
      // The position and the subtitle share the ordinal, so a level with ordinal 2 scrolls to
      // position 2 and shows subtitles[2].
      moodPickerRecyclerView.scrollToPosition(moodLevel.ordinal)
      moodPickerViewSubtitle.text = subtitles[moodLevel.ordinal]
    }

  // One listener for every subtitles assignment, so a new list does not add another.
  private val scrollListener by lazy { MoodPickerScrollListener(this) }

  var subtitles: List<String> = emptyList()
    set(list) {
      field = list
      moodPickerViewSubtitle.text = subtitles[0]

      moodPickerRecyclerView.removeOnScrollListener(scrollListener)
      moodPickerRecyclerView.addOnScrollListener(scrollListener)
    }

  init {
    inflate(context, R.layout.mood_picker_pager_view, this)
    moodPickerRecyclerView.adapter = adapter
    // CenterItemLayoutManager is built vertical, but its scaling runs only in
    // scrollHorizontallyBy, so this switch is what lets items shrink away from the centre.
    layoutManager.setOrientation(RecyclerView.HORIZONTAL)
    moodPickerRecyclerView.layoutManager = layoutManager
    LinearSnapHelper().attachToRecyclerView(moodPickerRecyclerView)
  }

  private fun onItemClick(position: Int) {
    // Clicks on the first and last positions are ignored.
    if (position == 0 || position == MoodLevel.values().size + 1) return

    // A click is judged against the first visible position. With that position at 3, a click on 3
    // scrolls toward 2, a click on 4 does nothing, a click on 5 scrolls toward 6, and any other
    // click is ignored.
    val anchorIndex = layoutManager.findFirstVisibleItemPosition()
    when (position) {
      anchorIndex -> {
        layoutManager.startSmoothScroll(LinearSmoothScroller(moodPickerRecyclerView.context).apply {
          targetPosition = position - 1
        })
      }
      anchorIndex + 1 -> {
        return
      }
      anchorIndex + 2 -> {
        layoutManager.startSmoothScroll(LinearSmoothScroller(moodPickerRecyclerView.context).apply {
          targetPosition = position + 1
        })
      }
      else -> {
        return
      }
    }
  }

  fun setTitle(text: String) {
    moodPickerViewTitle.text = text
  }

  companion object {
    fun getLayoutManagerOf(view: MoodPickerView) = view.layoutManager
  }
}
