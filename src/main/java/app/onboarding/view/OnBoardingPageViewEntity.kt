package app.onboarding.view

/**
 * Every field defaults to 0, allowing construction with no arguments.
 */
data class OnBoardingPageViewEntity(
    val position: Int = 0,
    val image: Int = 0,
    val title: Int = 0,
    val description: Int = 0
    )
