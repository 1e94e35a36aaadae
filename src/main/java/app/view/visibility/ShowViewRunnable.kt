/*
 * Runnable that sets its view to VISIBLE when run.
 */
package app.view.visibility

import android.view.View

class ShowViewRunnable(private val view: View) : Runnable {
    override fun run() {
        this.view.visibility = View.VISIBLE
    }
}
