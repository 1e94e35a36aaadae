/*
 * Clickable frame that inflates a circular toggle layout and flips its selected state on each
 * click, showing the label in one color when off and another when on; it listens to its own
 * clicks.
 */
package app.selection.toggle

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import co.gallerel.design.R
import kotlinx.android.synthetic.main.circular_toogle_view.view.*

class CircularToggleView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, style: Int = 0
) : FrameLayout(context, attr, style), View.OnClickListener {
    init {
        inflate(context, R.layout.circular_toogle_view, this)
        // Starts deselected, so the label begins with the off color.
        this.resetState()
        this.setOnClickListener(this)
    }

    fun resetState() {
        this.isSelected = false
        this.circularToggleLabelView.setTextColor(ContextCompat.getColor(context, R.color.melrose))
    }

    override fun onClick(view: View?) {
        if (this.isSelected)
            resetState()
        else {
            this.isSelected = true
            // Selected state and the on color are set together; resetState undoes both.
            this.circularToggleLabelView.setTextColor(ContextCompat.getColor(context, R.color.lucky_point))
        }
    }

    fun setText(text: String) {
        circularToggleLabelView.text = text
    }
}
