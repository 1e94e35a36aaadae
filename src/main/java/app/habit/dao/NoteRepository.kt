/*
 * Suspend calls that read, write and delete notes, looked up by note id or by owning habit id.
 */
package app.habit.dao

import app.habits.data.model.Note

/**
 * Access to stored note data.
 */
interface NoteRepository {
    suspend fun getNotes(habitId: String): List<Note>
    suspend fun getNote(id: String): Note?
    suspend fun insertNote(note: Note)
    suspend fun deleteNoteById(id: String)
    suspend fun clearNotes(habitId: String)
}
