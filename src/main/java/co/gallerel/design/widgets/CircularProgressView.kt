/*
 * Draws a round progress ring: a full track circle with a clockwise progress arc over it.
 * setColors and setProgress only set paint colours and the sweep angle, and onDraw reads both each
 * time it runs. In the layout editor it shows two thirds in sample colours.
 */
package co.gallerel.design.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import co.gallerel.design.R
import co.gallerel.base.AppHelpers

class CircularProgressView
/**
 * Creates a new view.
 */
constructor(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

  private var progressAngle = 0f
  // Stroke width of 2 dp in pixels. It is first read in init when both paints are set up.
  private val stroke by lazy { AppHelpers.dpToPx(context, 2).toFloat() }
  private val trackPaint = Paint()
  private val progressPaint = Paint()

  init {
    trackPaint.apply {
      isAntiAlias = true
      strokeWidth = this@CircularProgressView.stroke
      style = Paint.Style.STROKE
      strokeJoin = Paint.Join.ROUND
      strokeCap = Paint.Cap.ROUND
    }
    progressPaint.apply {
      isAntiAlias = true
      strokeWidth = this@CircularProgressView.stroke
      style = Paint.Style.STROKE
      strokeJoin = Paint.Join.ROUND
      strokeCap = Paint.Cap.ROUND
    }

    if (isInEditMode) {
      setColors(R.color.melrose, R.color.salmon)
      setProgress(2, 3)
    }
  }

  public fun setColors(@ColorRes trackColor: Int, @ColorRes progressColor: Int) {
    trackPaint.color = ContextCompat.getColor(context, trackColor)
    progressPaint.color = ContextCompat.getColor(context, progressColor)
  }

  public fun setProgress(progress: Int, total: Int) {
    // Converts the fraction of a full turn to degrees, e.g. 2 of 3 gives 240. The view is not
    // invalidated here, so the new angle appears at the next draw.
    progressAngle = 100f * (progress.toFloat() / total) * 360 / 100
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    canvas.drawCircle(measuredWidth / 2f, measuredHeight / 2f,
        measuredHeight / 2f - stroke, trackPaint)
    // The arc bounds are inset by one stroke width, like the circle's radius. 270 degrees is
    // twelve o'clock, and a positive sweep runs clockwise from there.
    canvas.drawArc(0f + stroke, 0f + stroke, measuredWidth - stroke, measuredHeight - stroke,
        270f, progressAngle, false, progressPaint)
  }

}
