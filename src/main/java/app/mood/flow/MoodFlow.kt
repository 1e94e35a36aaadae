/*
 * Declares a nested, memberless marker interface for mood flow steps.
 */
package app.mood.flow

interface MoodFlow {
    interface MoodFlowStep
}
