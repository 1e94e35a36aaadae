package app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.gallerel.home.main.presentation.HomeSection

class HomeViewModel2 : ViewModel() {
    /**
     * The mutable holders stay private; callers get only read-only LiveData views.
     */
    private val _flag = MutableLiveData<Boolean>()
    val flag: LiveData<Boolean> = _flag


    private val _section = MutableLiveData<HomeSection>()
    val section: LiveData<HomeSection> = _section
}
