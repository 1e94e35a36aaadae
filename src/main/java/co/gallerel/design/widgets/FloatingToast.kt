/*
 * A toast panel that drops in from above and slides back up after a delay or when one of its two
 * buttons is tapped. Callers fill in its icon, texts and button actions. show starts the entry
 * animation and posts timeoutCallback. The button listeners and onDetachedFromWindow cancel that
 * callback, and slideOut runs the exit animation.
 */
package co.gallerel.design.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnticipateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.widgets.ActionRunnable
import app.widgets.HideToastRunnable
import co.gallerel.design.R

class FloatingToast
/**
 * Creates a new view.
 */
constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

  // Kept as a single instance so removeCallbacks can cancel exactly the runnable that show posted.
  private val timeoutCallback = ActionRunnable { slideOut(this) }

  init {
    inflate(context, R.layout.layout_floating_toast, this)
  }

  public fun slideIn() = show()

  public fun show() {
    // Starts one panel height above its resting place, e.g. a 64 px dimen gives -64. It then
    // animates to 0 with an overshoot.
    translationY = context.resources.getDimensionPixelSize(R.dimen.floating_toast_height) * -1f
    visibility = View.VISIBLE
    animate()
        .translationY(0f)
        .setInterpolator(OvershootInterpolator())
        .setDuration(300L)
    // Slides out again on its own after the timeout
    removeCallbacks(timeoutCallback)
    // Removing the earlier post first means a repeated show restarts the 3.3 s timer. Otherwise an
    // older post could close the toast early.
    postDelayed(timeoutCallback, 3300L)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Drops the pending exit so it does not run after the view has left the window.
    removeCallbacks(timeoutCallback)
  }

  public fun setIcon(@DrawableRes iconSrc: Int) {
    findViewById<ImageView>(R.id.iconFloatingToast)
        .setImageDrawable(ContextCompat.getDrawable(context, iconSrc))
  }

  public fun setTitle(title: String) {
    findViewById<TextView>(R.id.titleFloatingToast)
        .text = title
  }

  public fun setTitle(textRes: Int) {
    findViewById<TextView>(R.id.titleFloatingToast).setText(textRes)
  }

  public fun setSubtitle(textRes: Int) {
    findViewById<TextView>(R.id.subtitleFloatingToast).setText(textRes)
  }

  public fun setUndoAction(action: () -> Unit) {
    // A tap runs the action, slides the toast out at once and cancels the timer, so slideOut is
    // not started again later.
    findViewById<FrameLayout>(R.id.undoButtonFloatingToast)
        .setOnClickListener({ action.invoke(); slideOut(this); removeCallbacks(timeoutCallback) })
  }

  public fun setUndoIcon(@DrawableRes undo: Int) {
    findViewById<ImageView>(R.id.undoLabelFloatingToast).setImageDrawable(ContextCompat.getDrawable(context, undo))
  }

  public fun setNotesAction(action: () -> Unit) {
    findViewById<FrameLayout>(R.id.notesButtonFloatingToast)
        .setOnClickListener({ action.invoke(); slideOut(this); removeCallbacks(timeoutCallback) })
  }

  public fun setNotesLabel(@StringRes notes: Int) {
    findViewById<TextView>(R.id.notesLabelFloatingToast).setText(notes)
  }

  companion object {

    /**
     * Moves the view back up by one panel height with an anticipating pull-back over 300 ms. When
     * the motion ends, it runs HideToastRunnable on the view.
     */
    private fun slideOut(view: FloatingToast) {
      val translationY = view.context.resources.getDimensionPixelSize(
          R.dimen.floating_toast_height) * -1f
      view.animate()
          .translationY(translationY)
          .setInterpolator(AnticipateInterpolator())
          .setDuration(300L)
          .withEndAction(HideToastRunnable(view))
    }
  }
}
