/*
 * A row with icon, title, subtitle and status texts, wrapped in a shimmer placeholder. It inflates
 * its own layout in init, and each setter looks up its target child by id on every call. The Int
 * overloads of setTitle and setSubtitle treat the number as a string resource id, not as text.
 */
package co.gallerel.design.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import co.gallerel.design.R
import com.facebook.shimmer.ShimmerFrameLayout

class InfoItemView
/**
 * Creates a new view.
 */
constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

  init {
    inflate(context, R.layout.info_item_view, this)
    // Starts with the shimmer hidden, so content is shown until setLoading(true) is called.
    setLoading(false)
  }

  public fun setLoading(isLoading: Boolean) {
    if (isLoading) {
      // Passing true also starts the shimmer animation.
      findViewById<ShimmerFrameLayout>(R.id.shimmerInfoView).showShimmer(true)
    } else {
      findViewById<ShimmerFrameLayout>(R.id.shimmerInfoView).hideShimmer()
    }
  }

  public fun setIcon(@DrawableRes iconRes: Int) {
    findViewById<ImageView>(R.id.infoItemIcon)
        .setImageDrawable(ContextCompat.getDrawable(context, iconRes))
  }

  public fun setSubtitle(subtitleRes: Int) {
    findViewById<TextView>(R.id.infoItemSubtitle).text = context.getString(subtitleRes)
  }

  public fun setTitle(titleRes: Int) {
    findViewById<TextView>(R.id.infoItemTitle).text = context.getString(titleRes)
  }

  public fun setStatus(status: String) {
    findViewById<TextView>(R.id.infoItemStatus).text = status
  }

  public fun setTitle(title: String) {
    findViewById<TextView>(R.id.infoItemTitle).text = title
  }

  public fun setSubtitleColor(@ColorRes subtitleColor: Int) {
    findViewById<TextView>(R.id.infoItemSubtitle).setTextColor(
        ContextCompat.getColor(context, subtitleColor))
  }

  public fun setSubtitle(subtitle: String) {
    findViewById<TextView>(R.id.infoItemSubtitle).text = subtitle
  }
}
