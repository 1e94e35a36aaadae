/*
 * Shows and hides two scroll buttons on a snapping horizontal list, so the user can see which side
 * an off-screen target item lies on. Building the helper registers it as the list's scroll
 * listener and attaches a LinearSnapHelper. Each scroll event compares targetPosition with the
 * visible range and slides at most one button in or out.
 */
package co.gallerel.home.main.presentation

import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import co.gallerel.home.R

class DailyMoodRecyclerViewHelper(
	private val recyclerView: RecyclerView,
	@JvmField val scrollButtonStart: View,
	@JvmField val scrollButtonEnd: View,
) : RecyclerView.OnScrollListener() {

	/**
	 * The cast fails on first use if the list has no LinearLayoutManager.
	 */
	val layoutManager by lazy { recyclerView.layoutManager as LinearLayoutManager }
	private val resources by lazy { recyclerView.context.resources }
	private val snapHelper by lazy { LinearSnapHelper() }
	private val screenWidth by lazy { resources.displayMetrics.widthPixels }
	private val itemWidth by lazy { resources.getDimension(R.dimen.daily_mood_item_width) }
	private val itemMargin by lazy { resources.getDimension(R.dimen.daily_mood_item_margin) }
	/**
	 * One item plus a margin on each side, e.g. 200 + 20 + 20 = 240 px.
	 */
	private val itemTotalWidth by lazy {
		(itemWidth + itemMargin) + itemMargin
	}
	/**
	 * A Lazy object, read through offset.value. It is the left inset that centres one item, e.g.
	 * 1080 / 2 - 240 / 2 = 420 px.
	 */
	@JvmField val offset = lazy {
		((screenWidth / 2) - (itemTotalWidth / 2))
	}
	private val scrollButtonSize by lazy {
		resources.getDimension(R.dimen.daily_mood_scroll_button_size)
	}
	/**
	 * While this is null, scrolling changes no button.
	 */
	var targetPosition: Int? = null

	init {
		recyclerView.addOnScrollListener(this)
		snapHelper.attachToRecyclerView(recyclerView)
	}

	// Slides in the scroll button on the side where the target position is off screen, hides it otherwise
	override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
		// On an empty list both positions are RecyclerView.NO_POSITION (-1), so any non-negative
		// target takes the end-button branch.
		val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
		val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

		targetPosition?.let { position ->

			when {
				position < firstVisiblePosition -> {
					// The visibility checks keep repeated scroll events from restarting an
					// animation that is already running.
					if (scrollButtonStart.visibility != View.VISIBLE) {
						scrollButtonStart.x = -scrollButtonSize - itemMargin
						scrollButtonStart.visibility = View.VISIBLE
						scrollButtonStart.animate()
							.translationX(0F + itemMargin)
							.setInterpolator(AccelerateInterpolator())
							.setDuration(200)
							.start()
					}
				}

				position > lastVisiblePosition -> {
					if (scrollButtonEnd.visibility != View.VISIBLE) {
						scrollButtonEnd.x = screenWidth + scrollButtonSize + itemMargin
						scrollButtonEnd.visibility = View.VISIBLE
						scrollButtonEnd.animate()
							.translationX(0F - itemMargin)
							.setDuration(200)
							.setInterpolator(AccelerateInterpolator())
							.start()
					}
				}

				else -> {
					// Only one button is hidden per event, and the start one is checked first.
					if (scrollButtonStart.visibility == View.VISIBLE) {
						scrollButtonStart.animate()
							.translationX(-scrollButtonSize - itemMargin)
							.setInterpolator(AccelerateInterpolator())
							.setDuration(200)
							.withEndAction(DailyMoodHideRunnable(0, this))
							.start()
					} else if (scrollButtonEnd.visibility == View.VISIBLE) {
						scrollButtonEnd.animate()
							.translationX(0F + scrollButtonSize + itemMargin)
							.setInterpolator(AccelerateInterpolator())
							.withEndAction(DailyMoodHideRunnable(1, this))
							.setDuration(200)
							.start()
					}

				}
			}
		}

	}

}
