/*
 * Re-runs the status check on tap; the launched coroutine only calls fetchSubscriptionDetails,
 * which starts its own coroutine and returns at once.
 */
package app.premium.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import co.gallerel.home.premium.presentation.PremiumFragment
import kotlinx.coroutines.launch

class RetryClickListener(val fragment: PremiumFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            viewModel.fetchSubscriptionDetails()
        }
    }
}
