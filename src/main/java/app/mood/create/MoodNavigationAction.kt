/*
 * Navigation outcomes from the mood screen: going back or cancelling.
 */
package app.mood.create

sealed class MoodNavigationAction {
    object Back : MoodNavigationAction()
    object Cancel : MoodNavigationAction()
}
