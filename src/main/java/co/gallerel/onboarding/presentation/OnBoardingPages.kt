/*
 * Names the four onboarding pages, and its size sets the pager's page count.
 */
package co.gallerel.onboarding.presentation

enum class OnBoardingPages {
    WELCOME,
    HABITS,
    MOOD,
    FINAL
}
