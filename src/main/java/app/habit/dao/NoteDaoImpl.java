/*
 * Implements the note repository on Room for Kotlin suspend callers. Each method takes a
 * Continuation and hands a Callable to CoroutinesRoom.execute, which runs it on Room's executor
 * and resumes the coroutine with the result. Reads bind one argument into a pooled query and map
 * each row through readNote. insertNote goes through an INSERT OR REPLACE adapter, and both
 * deletes share one helper over cached statements. The adapter and statements are created once in
 * the constructor and reused by every call, so each acquired statement must be released.
 */
package app.habit.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.habits.data.model.Note;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the habit_note table, in the same form as HabitDaoImpl.
 */
public final class NoteDaoImpl implements NoteRepository {
    /**
     * Every statement, query and transaction of this class runs against this database.
     */
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<Note> __insertionAdapterOfNote;

    public final SharedSQLiteStatement __preparedStmtOfDeleteNoteById;

    public final SharedSQLiteStatement __preparedStmtOfClearNotes;

    public NoteDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNote = new EntityInsertionAdapter<Note>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that breaks a uniqueness constraint replace the old row
                // instead of failing the insert.
                return "INSERT OR REPLACE INTO `habit_note` (`id`,`habitId`,`createdOn`,`modifiedOn`,`text`,`updatedAt`,`images`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Note value) {
                // Indexes 1 to 7 follow the column list above; changing either order stores values
                // in the wrong columns.
                statement.bindString(1, value.getId());
                statement.bindString(2, value.getHabitId());
                statement.bindString(3, value.getCreatedOn());
                statement.bindString(4, value.getModifiedOn());
                statement.bindString(5, value.getText());
                statement.bindString(6, value.getUpdatedAt());
                statement.bindString(7, value.getImages());
            }
        };
        this.__preparedStmtOfDeleteNoteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM habit_note WHERE id = ?";
            }
        };
        this.__preparedStmtOfClearNotes = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM habit_note WHERE habitId = ?";
            }
        };
    }

    @Override
    public Object getNotes(final String habitId, Continuation<? super List<Note>> continuation) {
        // Taken from Room's query pool with one argument slot; it is released in the finally block
        // below, after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM habit_note WHERE habitId = ?", 1);
        _statement.bindString(1, habitId);
        // false: the read runs without a transaction.
        return CoroutinesRoom.execute(__db, false, new Callable<List<Note>>() {
            @Override
            public List<Note> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Sized by the row count; no matching notes gives an empty list, never null.
                    final List<Note> _result = new ArrayList<Note>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(readNote(_cursor));
                    }
                    return _result;
                } finally {
                    // Both steps run even if reading a row throws, so the cursor closes and the
                    // query goes back to the pool.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getNote(final String id, Continuation<? super Note> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM habit_note WHERE id = ?", 1);
        _statement.bindString(1, id);
        return CoroutinesRoom.execute(__db, false, new Callable<Note>() {
            @Override
            public Note call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Only the first row is read; with no row the result is null, which Kotlin
                    // callers see as a missing note.
                    return _cursor.moveToFirst() ? readNote(_cursor) : null;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertNote(final Note note, Continuation<? super Unit> continuation) {
        // true runs the callable on Room's transaction dispatcher.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // endTransaction commits only if setTransactionSuccessful ran first; if the insert
                // throws, it is rolled back.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfNote.insert(note);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteNoteById(final String id, Continuation<? super Unit> continuation) {
        return delete(__preparedStmtOfDeleteNoteById, id, continuation);
    }

    @Override
    public Object clearNotes(final String habitId, Continuation<? super Unit> continuation) {
        return delete(__preparedStmtOfClearNotes, habitId, continuation);
    }

    /**
     * The statement must have exactly one ? placeholder, which receives arg.
     */
    private Object delete(final SharedSQLiteStatement statement, final String arg, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire hands out the cached compiled statement; the finally block returns it
                // through release so the next delete can reuse it.
                final SupportSQLiteStatement _stmt = statement.acquire();
                _stmt.bindString(1, arg);
                __db.beginTransaction();
                try {
                    // The count of deleted rows is ignored, so deleting an absent id, or clearing
                    // a habit with no notes, simply succeeds.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    statement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Columns are found by name for each row, so their order in the table doesn't matter; a
     * missing column throws IllegalArgumentException.
     */
    private static Note readNote(Cursor _cursor) {
        return new Note(
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "habitId")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedOn")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "text")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "images")));
    }
}
