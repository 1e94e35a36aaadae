package app.history.menus

/**
 * One of five screen states; each is an object and carries no data.
 */
sealed class HistoryUiState {
    object HistoryNoDataState : HistoryUiState()
    object HistoryLoadingState : HistoryUiState()
    object HistoryErrorState : HistoryUiState()
    object HistoryContentState : HistoryUiState()
    object HistoryLockedState : HistoryUiState()
}
