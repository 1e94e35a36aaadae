/*
 * A Runnable that hides the given floating toast by making it GONE.
 */
package app.widgets

import android.view.View
import co.gallerel.design.widgets.FloatingToast

class HideToastRunnable(private val toast: FloatingToast): Runnable {
    override fun run() {
        toast.visibility = View.GONE
    }
}
