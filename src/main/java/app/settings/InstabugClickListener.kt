/*
 * Shared, stateless click listener that opens Instabug's UI from any view it is attached to.
 */
package app.settings

import android.view.View
import com.instabug.library.Instabug

class InstabugClickListener private constructor() : View.OnClickListener {
    override fun onClick(v: View) {
        Instabug.show()
    }

    companion object {
        @JvmField
        val instance = InstabugClickListener()
    }
}
