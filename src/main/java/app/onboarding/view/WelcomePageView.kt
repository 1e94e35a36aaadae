/*
 * Welcome page that inflates its layout into itself and attaches a WelcomeLayoutListener to the
 * logo image. The listener centres and slides the logo once layout gives it a nonzero top.
 */
package app.onboarding.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import co.gallerel.onboarding.R

class WelcomePageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, null, defStyleAttr) {

    init {
        inflate(context, R.layout.view_welcome_page, this)
        val logo = findViewById<ImageView>(R.id.onBoardingPageImage)
        logo.addOnLayoutChangeListener(WelcomeLayoutListener(this, context))
    }
}
