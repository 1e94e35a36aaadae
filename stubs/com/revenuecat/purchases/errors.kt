// Stand-in for RevenueCat's PurchasesError (com.revenuecat.purchases:purchases 4.x), whose billing
// client Maven Central does not serve.
package com.revenuecat.purchases

/**
 * Lacks the library's error code.
 */
class PurchasesError(
    val message: String,
    val underlyingErrorMessage: String? = null
)
