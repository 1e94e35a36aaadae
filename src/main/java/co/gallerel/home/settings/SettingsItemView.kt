/*
 * A settings row that inflates the item_settings layout into itself and lets callers set its icon
 * and label from resource ids. Both setters reach their child views through findCachedView, which
 * builds an id-to-view map on first use. An id is searched with findViewById again only while its
 * stored entry is still null.
 */
package co.gallerel.home.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import co.gallerel.home.R

class SettingsItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    init {
        // Must run before either setter, because the setters force-unwrap the children this layout
        // provides.
        inflate(context, R.layout.item_settings, this)
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        findCachedView<ImageView>(R.id.settingItemIcon)!!.setImageDrawable(ContextCompat.getDrawable(context, iconRes))
    }

    fun setLabel(@StringRes labelRes: Int) {
        findCachedView<TextView>(R.id.settingLabel)!!.text = context.getString(labelRes)
    }

    // Looks up a child view once and keeps it for later calls.
    fun <T : View> findCachedView(id: Int): T? {
        if (views == null) {
            views = HashMap()
        }

        var view: T? = views!![id] as T?

        if (view == null) {
            view = findViewById(id)

            views!![id] = view
        }

        return view
    }

    private var views: HashMap<Int, View?>? = null
}
