package b.a.a.h.c.dailymood

import app.home.TitledItem

/**
 * Has a null title and is drawn through the divider view type.
 */
class DailyMoodPlaceholderEntity : TitledItem {
    override val title: String? = null
}
