/*
 * Onboarding page view that inflates its layout into itself. On short screens it replaces the page
 * image's layout params so that the image gets a smaller height and top margin.
 */
package app.onboarding.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import co.gallerel.onboarding.R

import co.gallerel.base.AppHelpers

class OnBoardingPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : LinearLayout(context, null, defStyleAttr) {

    init {
        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        inflate(context, R.layout.view_on_boarding_page, this)
        // Screens 1800 px tall or shorter get a smaller page image, 150 high with an 80 top
        // margin, both passed through AppHelpers.dpToPx.
        if (context.resources.displayMetrics.heightPixels <= 1800) {
            val onBoardingPageImage = findViewById<ImageView>(R.id.onBoardingPageImage)
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AppHelpers.dpToPx(context, 150))
            layoutParams.setMargins(0, AppHelpers.dpToPx(context, 80), 0, 0)
            // These new params replace any height and margins set in the layout XML, and the width
            // stays wrap content.
            onBoardingPageImage.layoutParams = layoutParams
        }
    }
}
