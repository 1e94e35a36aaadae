/*
 * On each frame, stores the animated Float on the indicator, passes it to valueTarget and
 * schedules a redraw. It throws if the value is not a Float or valueTarget is null.
 */
package app.widgets

import android.animation.ValueAnimator
import co.gallerel.design.widgets.InkPageIndicator

class InkPageIndicatorUpdateListener(private val indicator: InkPageIndicator) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        indicator.animationValue = valueAnimator.animatedValue as Float
        indicator.valueTarget!!.applyValue(indicator.animationValue)
        indicator.postInvalidateOnAnimation()
    }
}
