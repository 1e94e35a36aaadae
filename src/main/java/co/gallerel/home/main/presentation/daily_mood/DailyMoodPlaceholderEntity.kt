/*
 * A TitledItem with a null title and no other state.
 */
package co.gallerel.home.main.presentation.daily_mood

import app.home.TitledItem

class DailyMoodPlaceholderEntity : TitledItem {
    override val title: String? = null
}
