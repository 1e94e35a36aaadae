/*
 * Page indicator for a ViewPager2. Each page selection starts a ValueAnimator from 0 to 1. The
 * listeners from app.widgets receive this view, and valueTarget turns each fraction into a
 * position between the old and new page. onDraw reads selectedPosition, so the dot can sit between
 * pages mid-slide. Sizes come from the adapter's item count: measure and draw both use pageCount,
 * a 4 dp radius and an 8 dp gap.
 */
package co.gallerel.design.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.widgets.InkPageIndicatorAnimatorListener
import app.widgets.InkPageIndicatorEndListener
import app.widgets.InkPageIndicatorUpdateListener
import co.gallerel.design.R
import co.gallerel.base.AppHelpers

/**
 * One dot per page of a [ViewPager2]; the selected dot slides to the page that is selected.
 */
class InkPageIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    fun interface ValueTarget {
        fun applyValue(value: Float)
    }

    var isAnimating = false
    var animationEnded = true
    var animationValue = 0f
    var valueTarget: ValueTarget? = null

    private var pager: ViewPager2? = null
    private var animator: ValueAnimator? = null
    private var selectedPosition = 0f
    /**
     * Both sizes are converted to pixels once, at construction, with the density at that time.
     */
    private val radius = AppHelpers.dpToPx(context, 4).toFloat()
    private val gap = AppHelpers.dpToPx(context, 8).toFloat()
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.melrose) }
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.hit_orange) }

    fun setViewPager(viewPager: ViewPager2) {
        pager = viewPager
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Cancels any slide still running, so a quick second swipe starts from where the
                // dot is now.
                animator?.cancel()
                val from = selectedPosition
                // Maps the fraction onto the path from the old position to the new page. For
                // example, sliding from 1 to 3, a fraction of 0.5 puts the dot at 2.
                valueTarget = ValueTarget { selectedPosition = from + (position - from) * it }
                isAnimating = true
                animator = ValueAnimator.ofFloat(0f, 1f).apply {
                    addUpdateListener(InkPageIndicatorUpdateListener(this@InkPageIndicator))
                    addListener(InkPageIndicatorAnimatorListener(this@InkPageIndicator))
                    addListener(InkPageIndicatorEndListener(this@InkPageIndicator))
                    start()
                }
            }
        })
        // Places the dot on the pager's current page without animating, then re-measures for the
        // new page count.
        resetState()
        requestLayout()
    }

    /** Puts the selected dot back on the pager's current page. */
    fun resetState() {
        // Falls back to 0 when no pager is set.
        selectedPosition = (pager?.currentItem ?: 0).toFloat()
        invalidate()
    }

    /**
     * Zero when there is no pager or adapter, which makes the measured width zero and skips the
     * selected dot.
     */
    private val pageCount get() = pager?.adapter?.itemCount ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is n diameters plus n-1 gaps. For example, 3 pages take 3×8 + 2×8 = 40 dp, and 0
        // pages take 0, because the gap count is clamped at zero.
        val width = (pageCount * 2 * radius + (pageCount - 1).coerceAtLeast(0) * gap).toInt()
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize((2 * radius).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val centerY = height / 2f
        val step = 2 * radius + gap
        // Centres the row and moves to the first dot's centre. At width 40 dp with 3 pages and a
        // step of 16 dp, left = (40 − 48 + 8)/2 + 4 = 4, giving centres at 4, 20 and 36 dp.
        val left = (width - pageCount * step + gap) / 2f + radius
        for (page in 0 until pageCount) {
            canvas.drawCircle(left + page * step, centerY, radius, dotPaint)
        }
        // Drawn after the plain dots, so the selected dot covers the one beneath it.
        if (pageCount > 0) canvas.drawCircle(left + selectedPosition * step, centerY, radius, selectedPaint)
    }
}
