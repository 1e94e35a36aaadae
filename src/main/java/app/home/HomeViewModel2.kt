package app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.gallerel.home.main.presentation.HomeSection

class HomeViewModel2 : ViewModel() {
    /**
     * The activity sets the mutable holders; observers read the LiveData views.
     */
    val mutableFlag = MutableLiveData<Boolean>()
    val flag: LiveData<Boolean> = mutableFlag


    val mutableSection = MutableLiveData<HomeSection>()
    val section: LiveData<HomeSection> = mutableSection
}
