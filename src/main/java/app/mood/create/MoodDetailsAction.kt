/*
 * User actions on the mood details screen, each a stateless singleton object.
 */
package app.mood.create

sealed class MoodDetailsAction {
    object Save : MoodDetailsAction()
    object Close : MoodDetailsAction()
    object Retry : MoodDetailsAction()
    object Dismiss : MoodDetailsAction()
}
