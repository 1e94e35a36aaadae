/*
 * Lets ViewModelProvider obtain a view model that dependency injection built. A wrong type only
 * surfaces as ClassCastException where the caller uses the result.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class UncheckedViewModelFactory(private val provider: Provider<*>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Returns whatever the provider builds regardless of modelClass; the cast is unchecked.
        return provider.get() as T
    }
}
