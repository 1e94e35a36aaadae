/*
 * Implements a pill-shaped variant of the option chip. It uses the same option_label_view layout
 * and the same selected and unselected color logic, and differs only in the rounded background
 * selector. Selection is driven by clicks: onClick marks the label selected, recolors the text and
 * icon, and then invokes the registered listeners in order. The listeners are dropped when the
 * view detaches from its window.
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

class RoundedOptionLabelView(
    context: Context,
    attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet), View.OnClickListener, SelectableLabel {

    /**
     * Unlike the plain label, this list is private, so setOnSelectListener is the only way to add
     * a listener.
     */
    private val clickListeners = mutableListOf<() -> Unit>()

    init {
        View.inflate(context, R.layout.option_label_view, this).apply {
            // The background is set on this view itself, because inflate attaches the layout to
            // this view and returns it.
            setBackgroundResource(R.drawable.rounded_option_label_selector)
            findViewById<ImageView>(R.id.optionLabelIcon).apply { visibility = View.GONE }
            // Deselecting during construction gives every new label the secondary text color and
            // an invisible icon.
            deselect()
        }
        setOnClickListener(this)
    }

    override fun setOnSelectListener(listener: () -> Unit) {
        clickListeners.add(listener)
    }

    override fun deselect() {
        // Clears the selected state that the background selector reacts to, then recolors the text
        // and icon with the secondary theme color.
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
        // Sets the selected state and uses the quinary theme color for both the text and the icon
        // tint.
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
        // Selection happens before the listeners run, so each listener can read this label as
        // selected.
        select()
        clickListeners.map { it() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing here means a label that is reattached, for example after being re-added to a
        // layout, silently loses its listeners.
        clickListeners.clear()
    }

    /**
     * icon must be a drawable resource id. Calling this is the only way the icon becomes visible.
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

    fun setText(text: Int) {
        findViewById<TextView>(R.id.optionLabelText).text = context.getString(text)
    }
}
