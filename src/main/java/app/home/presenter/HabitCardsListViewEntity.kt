/*
 * Holds a label together with its grouped habit entries.
 */
package app.home.presenter

import app.home.GroupViewEntity

data class HabitCardsListViewEntity(val label: String, val groups: List<GroupViewEntity>)
