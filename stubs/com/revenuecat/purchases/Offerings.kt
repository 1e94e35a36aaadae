// Stand-in for RevenueCat's Offerings and Offering (com.revenuecat.purchases:purchases 4.x), whose
// billing client Maven Central does not serve: the plans on sale.
package com.revenuecat.purchases

/**
 * Lacks RevenueCat's all-offerings map.
 */
class Offerings(val current: Offering?)

class Offering(val availablePackages: List<Package>)
