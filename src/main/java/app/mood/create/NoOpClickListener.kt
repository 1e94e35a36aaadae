/*
 * Click listener that ignores every click, shared as one instance.
 */
package app.mood.create

import android.view.View

object NoOpClickListener: View.OnClickListener {
    override fun onClick(v: View?) {}

}
