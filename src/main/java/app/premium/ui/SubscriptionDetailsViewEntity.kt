/*
 * What one subscription card displays: type, discount badge flag and text, three text lines, and
 * its package.
 */
package app.premium.ui

import co.gallerel.home.premium.domain.SubscriptionType
import com.revenuecat.purchases.Package

data class SubscriptionDetailsViewEntity(
    val subscriptionType: SubscriptionType,
    val showDiscount: Boolean,
    val discount: String,
    val header: String,
    val title: String,
    val subtitle: String,
    val subscriptionPackage: Package
)
