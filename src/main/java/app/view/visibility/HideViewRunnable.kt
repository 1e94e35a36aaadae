/*
 * Runnable that hides its view with GONE, so it takes no layout space.
 */
package app.view.visibility

import android.view.View

class HideViewRunnable(private val view: View) : Runnable {
    override fun run() {
        this.view.visibility = View.GONE
    }
}
