/*
 * An error shown to the user: code, message and optional details.
 */
package app.premium.ui

data class ErrorState(val code: String, val message: String, val details: String? = null)
