/*
 * Fixed set of life areas that a mood entry can be tagged with.
 */
package co.gallerel.mood.domain

enum class MoodCategory {
    WORK,
    EDUCATION,
    FAMILY,
    RELATIONSHIP,
    FRIENDS,
    HEALTH,
    EXERCISE,
    MINDFULNESS,
    FOOD,
    TRAVEL,
    OTHER
}
