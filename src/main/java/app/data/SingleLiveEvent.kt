/*
 * Uses a pending flag that is set on each new value and cleared on the first wrapped observer
 * delivery, so later observers and re-deliveries of the same value are skipped.
 */
package app.data

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

// Live data that hands each new value to its observer only once.
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w("SingleLiveData", "Multiple observers registered but only one will be notified of changes.")
        }

        super.observe(owner) {
            // compareAndSet both tests and clears the flag, so only the first callback after a
            // value passes.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        // The flag must be set before super dispatches, or observers would see it false and drop
        // the value.
        pending.set(true)
        super.setValue(value)
    }

    fun post(value: T) = postValue(value)
}
