/*
 * Shows a PremiumFragment under a toolbar whose navigation button closes the activity. The
 * "extra-string" intent extra, or "0" if it is absent, is passed to the fragment as
 * "go-to-feature" together with a "fullscreen" flag.
 */
package co.gallerel.home.premium.presentation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import co.gallerel.home.R
import kotlinx.android.synthetic.main.activity_premium.*
import co.gallerel.base.AppHelpers

class PremiumActivity : AppCompatActivity() {

    val featurePosition by lazy { intent.getStringExtra("extra-string") ?: "0" }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it applies when the views are created.
        setTheme(R.style.Tangerine_Base_DarkBlue)
        window.navigationBarColor = ContextCompat.getColor(
            this,
            AppHelpers.themeColorRes(this, co.gallerel.design.R.attr.tangerineColorSecondary)
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premium)
        setSupportActionBar(premiumToolbar)
        // An empty title keeps the activity label off the toolbar.
        supportActionBar?.setTitle("")

        premiumToolbar.setNavigationOnClickListener {
            finish()
        }

        val bundle = Bundle().apply {
            putString("go-to-feature", featurePosition)
            putString("fullscreen", "fullscreen")
        }

        val premiumFragment = PremiumFragment().apply {
            arguments = bundle
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.premiumFragmentContainer, premiumFragment, "premium-fragment")
            .commit()
    }
}
