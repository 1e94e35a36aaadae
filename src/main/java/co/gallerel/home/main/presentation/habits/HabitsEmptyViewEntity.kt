/*
 * One list row for an empty tab, given entirely as resource ids.
 */
package co.gallerel.home.main.presentation.habits

import app.home.TitledItem

/**
 * The empty state of a tab: its picture, its description and the subtitle shown above the list.
 */
data class HabitsEmptyViewEntity(
	val imageId: Int,
	val labelId: Int,
	val subtitleId: Int
) : TitledItem {
	/**
	 * Always null, so this row has no title of its own.
	 */
	override val title: String? get() = null
}
