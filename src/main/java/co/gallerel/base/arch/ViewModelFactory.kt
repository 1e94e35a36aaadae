package co.gallerel.base.arch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

/**
 * Simple factory implementation that creates the ViewModel from the given provider.
 * This would usually be passed into whatever construct will be used to instantiate the ViewModel
 * instance.
 */
class ViewModelFactory<VM : ViewModel> @Inject constructor(
    provider: Provider<VM>
) : ViewModelProvider.Factory {

    private val producer: () -> VM = provider::get

    /**
     * modelClass is used only in the error message; whatever the provider yields is returned.
     */
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        return producer() as? VM ?: error(
            "${modelClass.name} cannot be provided without an @Inject constructor or from a" +
                " @Provides-annotated method.",
        )
    }
}
