/*
 * Holds the home activity's result flag and current section; each read-only LiveData is the same
 * object as its mutable holder, so observers see every value set.
 */
package app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.gallerel.home.main.presentation.HomeSection

class HomeActivityViewModel : ViewModel() {
    /**
     * The activity sets the mutable holders; observers read the LiveData views.
     */
    val mutableResultOk = MutableLiveData<Boolean>()
    val resultOk: LiveData<Boolean> = mutableResultOk


    val mutableSection = MutableLiveData<HomeSection>()
    val section: LiveData<HomeSection> = mutableSection
}
