/*
 * Lists the five premium features as plain enum constants.
 */
package co.gallerel.home.premium.presentation.features

enum class PremiumFeatures {
    UNLIMITED_HABITS,
    UNLIMITED_REMINDERS,
    HISTORY,
    NOTES_PHOTOS,
    SUPPORT
}
