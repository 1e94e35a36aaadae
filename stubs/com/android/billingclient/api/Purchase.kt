// Stand-in for Google Play Billing's Purchase (com.android.billingclient:billing), which Maven
// Central does not serve: a completed purchase. The RevenueCat stand-in never completes one.
package com.android.billingclient.api

/**
 * Holds nothing, unlike Billing's Purchase.
 */
class Purchase
