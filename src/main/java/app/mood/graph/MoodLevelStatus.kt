/*
 * A row's mood is either a chosen MoodLevel or Undefined, which hides every level icon.
 */
package app.mood.graph

import co.gallerel.design.common.MoodLevel

sealed class MoodLevelStatus {
    data class Defined(val moodLevel: MoodLevel) : MoodLevelStatus()
    object Undefined : MoodLevelStatus()
}
