/*
 * The three fixed states a note screen can report: loading, error or success.
 */
package app.talnovik.ui

sealed class NoteUiState {
    object LoadingState : NoteUiState()
    object ErrorState : NoteUiState()
    object SuccessState : NoteUiState()
}
