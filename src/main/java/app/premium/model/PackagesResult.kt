/*
 * Either the list of purchasable packages or an error message.
 */
package app.premium.model

import com.revenuecat.purchases.Package

sealed class PackagesResult {
    data class Packages(val packages: List<Package>) : PackagesResult()
    data class Error(val error: String) : PackagesResult()
}
