/*
 * Sends each app launch to either the home screen or onboarding, based on a stored flag, and then
 * closes itself.
 */
package co.gallerel.tangerine

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import co.gallerel.base.AppHelpers

class SplashScreen : AppCompatActivity() {
  lateinit var sharedPreferences: SharedPreferences

  override fun onCreate(savedInstanceState: Bundle?) {
    sharedPreferences = AppHelpers.appDependencies(this).preferences
    super.onCreate(savedInstanceState)
    AppHelpers.layoutBelowStatusBar(this)
    // A missing flag counts as false, so a first launch goes to onboarding.
    if (sharedPreferences.getBoolean("skip_onboarding", false)) {
      startActivity(Intent().setClassName(packageName, "co.gallerel.home.main.presentation.HomeActivity"))
    } else {
      startActivity(Intent()
          .setClassName(packageName, "co.gallerel.onboarding.presentation.OnBoardingActivity"))
    }
    // Finishing removes this screen from the back stack, so Back from the next screen never
    // returns here.
    finish()
  }
}
