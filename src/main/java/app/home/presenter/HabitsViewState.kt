/*
 * Represents the habits screen as either a habit card list or an empty state.
 */
package app.home.presenter

import co.gallerel.home.main.presentation.habits.HabitsEmptyViewEntity

sealed class HabitsViewState {
    data class Habits(val items: HabitCardsListViewEntity) : HabitsViewState()
    data class Empty(val viewEntity: HabitsEmptyViewEntity) : HabitsViewState()
}
