/*
 * Keeps the indicator's animationEnded flag in step with an animator: false when it starts, and
 * true when it ends. An animator also reports an end after it is cancelled.
 */
package app.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import co.gallerel.design.widgets.InkPageIndicator

class InkPageIndicatorAnimatorListener(private val indicator: InkPageIndicator) :
    AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        indicator.animationEnded = false
    }

    override fun onAnimationEnd(animation: Animator) {
        indicator.animationEnded = true
    }
}
