/*
 * Shows one onboarding page built from the arguments that OnBoardingActivity's adapter sets.
 * onCreateView reads them through the lazy viewEntity, picks the welcome layout for position 0 and
 * the regular page layout for any other position, then fills that layout's image, title and
 * description views.
 */
package co.gallerel.onboarding.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.onboarding.view.OnBoardingPageView
import app.onboarding.view.OnBoardingPageViewEntity
import app.onboarding.view.WelcomePageView
import co.gallerel.onboarding.R

class OnBoardingPageFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Bundle.getInt returns 0 for a missing key, so a page whose position was never stored
        // also gets the welcome layout.
        return if (viewEntity.position == 0) {
            WelcomePageView(context!!).apply {
                findViewById<ImageView>(R.id.onBoardingPageImage).setImageDrawable(
                    androidx.core.content.ContextCompat.getDrawable(context, viewEntity.image)
                )

                // Title and description start hidden on the welcome page
                findViewById<TextView>(R.id.onBoardingPageTitle).alpha = 0f
                findViewById<TextView>(R.id.onBoardingPageTitle).setText(viewEntity.title)

                findViewById<TextView>(R.id.onBoardingPageDescription).alpha = 0f
                findViewById<TextView>(R.id.onBoardingPageDescription).setText(viewEntity.description)
            }
        } else {
            // Regular pages show their title and description at full opacity right away.
            OnBoardingPageView(context!!).apply {
                findViewById<ImageView>(R.id.onBoardingPageImage).setImageDrawable(
                    androidx.core.content.ContextCompat.getDrawable(context, viewEntity.image)
                )
                findViewById<TextView>(R.id.onBoardingPageTitle).setText(viewEntity.title)
                findViewById<TextView>(R.id.onBoardingPageDescription).setText(viewEntity.description)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Built once, on first use in onCreateView; a fragment without arguments falls back to the
     * no-argument OnBoardingPageViewEntity.
     */
    private val viewEntity by lazy {
        val bundle = arguments ?: return@lazy OnBoardingPageViewEntity()
        OnBoardingPageViewEntity(
            bundle.getInt("on-boarding-position"),
            bundle.getInt("on-boarding-image"),
            bundle.getInt("on-boarding-title"),
            bundle.getInt("on-boarding-description")
        )
    }
}
