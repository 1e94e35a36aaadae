/*
 * Declares two constants, TITLE and FEELING, with no further behavior.
 */
package co.gallerel.home.daily_mood.presentation.mood_feelings

enum class MoodFeelingsTypes {
    TITLE, FEELING,
}
