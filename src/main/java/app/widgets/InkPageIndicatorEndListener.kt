/*
 * When an animator ends, resets the indicator's state and only then clears its isAnimating flag.
 */
package app.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import co.gallerel.design.widgets.InkPageIndicator

class InkPageIndicatorEndListener(private val indicator: InkPageIndicator) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        indicator.resetState()
        indicator.isAnimating = false
    }
}
