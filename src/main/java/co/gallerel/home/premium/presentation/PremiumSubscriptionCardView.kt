/*
 * Inflates a subscription card layout into this FrameLayout and lets callers fill its labels and
 * switch between two color schemes. setLabels copies text from a SubscriptionDetailsViewEntity
 * into the discount, header, title and subtitle views. applyPremiumColors and applySecondaryColors
 * each resolve theme attributes into a card background and one shared text color. The color
 * methods and setLabels write separate properties, so they can be called in any order after
 * construction.
 */
package co.gallerel.home.premium.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.premium.ui.SubscriptionDetailsViewEntity
import co.gallerel.home.R
import com.google.android.material.card.MaterialCardView
import co.gallerel.base.AppHelpers

class PremiumSubscriptionCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    init {
        // Attaches the layout's views as children of this view; every findViewById in the methods
        // below depends on this having run.
        inflate(context, R.layout.card_select_premium_subscription, this)
    }

    fun applyPremiumColors() {
        findViewById<MaterialCardView>(R.id.subscriptionCardView).apply {
            setCardBackgroundColor(
                ContextCompat.getColor(
                    this@PremiumSubscriptionCardView.context,
                    AppHelpers.themeColorRes(this@PremiumSubscriptionCardView.context, R.attr.tangerineColorQuinary)
                )
            )
        }

        // One color serves the type, title and subtitle labels; the discount label's color is left
        // unchanged.
        val resolvedColor = ContextCompat.getColor(context, AppHelpers.themeColorRes(context, R.attr.tangerineColorTextSenary))
        findViewById<TextView>(R.id.subscriptionTypeView).apply {
            setTextColor(resolvedColor)
        }
        findViewById<TextView>(R.id.subscriptionTitleView).apply {
            setTextColor(resolvedColor)
        }
        findViewById<TextView>(R.id.subscriptionSubtitleView).apply {
            setTextColor(resolvedColor)
        }
    }

    /**
     * Sets the same four views as applyPremiumColors, so whichever color method runs last decides
     * the look.
     */
    fun applySecondaryColors() {
        findViewById<MaterialCardView>(R.id.subscriptionCardView).apply {
            setCardBackgroundColor(
                ContextCompat.getColor(
                    this@PremiumSubscriptionCardView.context,
                    AppHelpers.themeColorRes(this@PremiumSubscriptionCardView.context, R.attr.tangerineColorSecondary)
                )
            )
        }

        val resolvedColor = ContextCompat.getColor(context, AppHelpers.themeColorRes(context, R.attr.tangerineColorTextSecondary))
        findViewById<TextView>(R.id.subscriptionTypeView).apply {
            setTextColor(resolvedColor)
        }
        findViewById<TextView>(R.id.subscriptionTitleView).apply {
            setTextColor(resolvedColor)
        }
        findViewById<TextView>(R.id.subscriptionSubtitleView).apply {
            setTextColor(resolvedColor)
        }
    }

    fun setLabels(details: SubscriptionDetailsViewEntity) {
        findViewById<TextView>(R.id.discountView).apply {
            // GONE hides the discount label and frees its layout space, but its text is still set
            // below so it is ready if shown later.
            visibility = if (details.showDiscount) View.VISIBLE else View.GONE
            text = details.discount
        }
        findViewById<TextView>(R.id.subscriptionTypeView).apply {
            text = details.header
        }
        findViewById<TextView>(R.id.subscriptionTitleView).apply {
            text = details.title
        }
        findViewById<TextView>(R.id.subscriptionSubtitleView).apply {
            text = details.subtitle
        }
    }
}
