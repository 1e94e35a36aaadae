/*
 * A stepper with less and more buttons around a label showing a count. Clicks go to
 * MoreOrLessClickListener with a mode and this view. Through the view, the listener can reach
 * value, maxLimit, the label updaters and findChildView.
 */
package co.gallerel.design.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import co.gallerel.design.R

class MoreOrLessView
/**
 * Creates a new view.
 */
constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {

  @JvmField
  var value = 1
  @JvmField
  public var maxLimit = 100
  // String resource ids for the label. 0 means none, and the label then shows the bare number.
  public var singularLabel: Int = 0
  public var pluralLabel: Int = 0

  init {
    inflate(context, R.layout.more_or_less_view, this)
    // 0 decreases the value, 1 increases it
    findViewById<FrameLayout>(R.id.lessButton)
        .setOnClickListener(MoreOrLessClickListener(0, this))
    findViewById<FrameLayout>(R.id.moreButton)
        .setOnClickListener(MoreOrLessClickListener(1, this))
    findViewById<FrameLayout>(R.id.lessButtonContainer).isEnabled = false
    updateSingularLabel()
  }

  fun updatePluralLabel() {
    if (pluralLabel != 0) {
      // The plural string takes value as its format argument, e.g. a count of 3 fills its
      // placeholder with 3.
      findViewById<TextView>(R.id.moreOrLessLabel).text = context.getString(pluralLabel, value)
    } else {
      findViewById<TextView>(R.id.moreOrLessLabel).text = value.toString()
    }
  }

  fun updateSingularLabel() {
    if (singularLabel != 0) {
      // The singular string is shown as is, without value.
      findViewById<TextView>(R.id.moreOrLessLabel).text = context.getString(singularLabel)
    } else {
      findViewById<TextView>(R.id.moreOrLessLabel).text = value.toString()
    }
  }

  fun findChildView(id: Int): View? = findViewById(id)

  companion object {
    @JvmField
    public val DEFAULT_VALUE = 0
  }
}
