/*
 * Opens a Play Store link on tap, falling back to a toast and an error log when no activity can
 * handle the view intent.
 */
package app.premium.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import co.gallerel.home.R
import co.gallerel.home.premium.presentation.PremiumFragment
import timber.log.Timber

class PlayStoreClickListener(val uri: Uri, val fragment: PremiumFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Open the given Play Store link
        val intent =
            Intent(Intent.ACTION_VIEW, uri)
        // Verify that the intent will resolve to an activity
        if (intent.resolveActivity(fragment.requireActivity().packageManager) != null) {
            fragment.startActivity(intent)
        } else {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.kGenericNetworkError),
                Toast.LENGTH_SHORT
            ).show()

            // The new exception is passed to the logger, not thrown, so the method returns
            // normally after the toast.
            Timber.e(IllegalStateException(), "Cannot open Play Store $uri")
        }
    }
}
