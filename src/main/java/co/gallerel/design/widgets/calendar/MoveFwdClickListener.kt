/*
 * Adapts a no-argument lambda into a click listener, running it on every click.
 */
package co.gallerel.design.widgets.calendar

import android.view.View

class MoveFwdClickListener(private val func: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) = func.invoke()
}
