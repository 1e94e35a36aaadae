/*
 * Fixed set of named feelings that can be picked alongside a mood.
 */
package co.gallerel.mood.domain

enum class MoodFeeling {
    HAPPY,
    EXCITED,
    PROUD,
    CALM,
    SILLY,
    RELAXED,
    BLESSED,
    THANKFUL,
    SURPRISED,
    ANXIOUS,
    NERVOUS,
    ANNOYED,
    CONFUSED,
    ANGRY,
    TIRED,
    STRESSED,
    DISAPPOINTED,
    SAD
}
