/*
 * Layout listener that centres the logo on the screen and then slides it upward. After a delay it
 * fades in the title and description, sliding them by the same offset.
 */
package app.onboarding.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import co.gallerel.onboarding.R

import co.gallerel.base.AppHelpers
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class WelcomeLayoutListener(
        private val welcomePage: WelcomePageView,
        private val context: Context
) : View.OnLayoutChangeListener {

    /**
     * This will position logo to be centered across the screen and then it will slide up.
     */
    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Nothing moves unless the reported top is nonzero.
        if (top != 0) {

            // sliding animation
            val height = bottom - top
            val centerX = context.resources.displayMetrics.widthPixels / 2f
            val centerY = context.resources.displayMetrics.heightPixels / 2f

            val image = welcomePage.findViewById<ImageView>(R.id.onBoardingPageImage)
            image.x = centerX - (right - left) / 2
            image.y = centerY - height / 2
            // Worked example: a screen height of 2000 gives centerY 1000. With top 400 and height
            // 200, y becomes 900 and diff becomes 400, so the slide moves the logo up 800 to y
            // 100. A negative diff would move it down.
            val diff = centerY - top - height

            image.animate().setStartDelay(100).setInterpolator(FastOutSlowInInterpolator()).setDuration(700).translationYBy(-2* diff).start()

            // The text starts 300 ms after this call, while the logo waits 100 ms before its 700
            // ms slide.
            welcomePage.postDelayed({
                val title = welcomePage.findViewById<TextView>(R.id.onBoardingPageTitle)
                AppHelpers.slideUpFadingIn(title, diff)

                val description = welcomePage.findViewById<TextView>(R.id.onBoardingPageDescription)
                AppHelpers.slideUpFadingIn(description, diff)
            }, 300)
        }
    }

}
