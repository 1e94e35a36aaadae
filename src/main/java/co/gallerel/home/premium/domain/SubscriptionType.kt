/*
 * Enumerates three subscription kinds: unknown, monthly and annual.
 */
package co.gallerel.home.premium.domain

enum class SubscriptionType { UNKNOWN, MONTHLY, ANNUAL }
