/*
 * Implements a tappable option chip: a horizontal layout inflated from option_label_view that
 * holds a text and an optional icon, and tints both with one of two theme colors depending on
 * whether it is selected. A click goes through onClick, which selects the label and then runs
 * every listener added with setOnSelectListener. The listener list is emptied when the view leaves
 * its window.
 */
package co.gallerel.design.widgets.option_label

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.selection.labels.SelectableLabel
import co.gallerel.design.R
import co.gallerel.base.AppHelpers

class OptionLabelView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet), View.OnClickListener,
    SelectableLabel {

    /**
     * Listeners run in the order they were added, and each one runs on every click. Adding the
     * same lambda twice makes it run twice.
     */
    val clickListeners = mutableListOf<() -> Unit>()

    init {
        // Inflating with this as the root attaches the layout's children to this view, so the
        // apply block styles the label itself.
        View.inflate(context, R.layout.option_label_view, this).apply {
            setBackgroundResource(R.drawable.option_label_selector)
            // The icon stays hidden until setIcon supplies a drawable.
            findViewById<ImageView>(R.id.optionLabelIcon).apply { visibility = View.GONE }
            // Sets the starting, unselected text and icon colors.
            deselect()
        }
        setOnClickListener(this)
    }

    override fun setOnSelectListener(listener: () -> Unit) {
        clickListeners.add(listener)
    }

    override fun deselect() {
        // The view's selected state is what a state-list background can switch on. The color
        // changes below are applied separately.
        isSelected = false
        findViewById<TextView>(R.id.optionLabelText).setTextColor(
            ContextCompat.getColor(
                context,
                AppHelpers.themeColorRes(context, R.attr.tangerineColorTextSecondary)
            )
        )
        findViewById<ImageView>(R.id.optionLabelIcon).apply {
            setColorFilter(
                ContextCompat.getColor(
                    context,
                    AppHelpers.themeColorRes(context, R.attr.tangerineColorTextSecondary)
                )
            )
        }
    }

    override fun select() {
        // onClick only ever selects. Nothing in this class deselects a label, so another label
        // being chosen does not clear this one unless a caller invokes deselect().
        isSelected = true
        findViewById<TextView>(R.id.optionLabelText).setTextColor(
            ContextCompat.getColor(
                context,
                AppHelpers.themeColorRes(context, R.attr.tangerineColorTextQuinary)
            )
        )
        findViewById<ImageView>(R.id.optionLabelIcon).apply {
            setColorFilter(
                ContextCompat.getColor(
                    context,
                    AppHelpers.themeColorRes(context, R.attr.tangerineColorTextQuinary)
                )
            )
        }
    }

    override fun onClick(view: View?) {
        select()
        // Runs after select(), so listeners already see isSelected as true.
        clickListeners.map { it() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // If the view is detached and later reattached, it keeps no listeners, and they must be
        // registered again.
        clickListeners.clear()
    }

    /**
     * icon is a drawable resource id. Passing one also makes the icon visible.
     */
    fun setIcon(icon: Int) {
        findViewById<ImageView>(R.id.optionLabelIcon).apply {
            setImageDrawable(ContextCompat.getDrawable(context, icon))
            visibility = View.VISIBLE
        }
    }

    fun setText(text: String) {
        findViewById<TextView>(R.id.optionLabelText).text = text
    }

    /**
     * text is a string resource id, resolved through the view's context.
     */
    fun setText(text: Int) {
        findViewById<TextView>(R.id.optionLabelText).text = context.getString(text)
    }
}
