/*
 * Stores and reads habit records and their tracking rows (reminders, completions, skipped days,
 * streaks, day and week completion counts, perfect days) in SQLite through Room. The constructor
 * builds one insertion adapter per table and one reusable DELETE statement per delete method.
 * Later calls only borrow these, so construction must come first. Each one-shot method wraps its
 * work in a Callable and hands it to CoroutinesRoom.execute, which suspends the caller until the
 * work finishes on a database dispatcher. Write Callables open their own transaction and commit
 * only when the statement completes, while read Callables map each cursor row into a model object.
 * The two observe methods instead return a Flow that re-runs its query whenever habit_table
 * changes.
 */
package app.habit.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.habits.data.model.Completion;
import app.habits.data.model.Habit;
import app.habits.data.model.HabitDayCompletion;
import app.habits.data.model.HabitWeekCompletion;
import app.habits.data.model.PerfectDay;
import app.habits.data.model.Reminder;
import app.habits.data.model.Skipped;
import app.habits.data.model.Streak;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;

/**
 * Implements HabitDao against one RoomDatabase. Every adapter and shared statement is tied to the
 * database given to the constructor, so an instance serves only that database. Methods that take a
 * Continuation and return Object are the Java form of Kotlin suspend functions. The value a caller
 * sees is the one the Callable returns, delivered when the coroutine resumes.
 */
public final class HabitDaoImpl implements HabitDao {
    /**
     * The database every query, transaction and reusable statement runs on. createFlow also
     * registers with it to learn when habit_table is invalidated.
     */
    public final RoomDatabase __db;

    /**
     * Writes whole Habit rows with INSERT OR REPLACE. Only updateHabit uses it, so saving an
     * edited habit and adding a new one go through the same statement.
     */
    public final EntityInsertionAdapter<Habit> __insertionAdapterOfHabit;

    /**
     * Writes Reminder rows to habit_reminder with INSERT OR REPLACE. Only insertReminder uses it.
     */
    public final EntityInsertionAdapter<Reminder> __insertionAdapterOfReminder;

    /**
     * Writes Completion rows to habit_completion with INSERT OR REPLACE. Only insertCompletion
     * uses it.
     */
    public final EntityInsertionAdapter<Completion> __insertionAdapterOfCompletion;

    /**
     * Writes Skipped rows to habit_skipped with INSERT OR REPLACE. Only insertSkipped uses it.
     */
    public final EntityInsertionAdapter<Skipped> __insertionAdapterOfSkipped;

    /**
     * Writes Streak rows to habit_streak with INSERT OR REPLACE. Only insertStreak uses it.
     */
    public final EntityInsertionAdapter<Streak> __insertionAdapterOfStreak;

    /**
     * Writes HabitDayCompletion rows, which carry a per-day completions count, to
     * habit_day_completion. Only insertDayCompletion uses it.
     */
    public final EntityInsertionAdapter<HabitDayCompletion> __insertionAdapterOfHabitDayCompletion;

    /**
     * Writes HabitWeekCompletion rows, keyed by year and week number rather than a date string.
     * Only insertWeekCompletion uses it.
     */
    public final EntityInsertionAdapter<HabitWeekCompletion> __insertionAdapterOfHabitWeekCompletion;

    /**
     * Writes PerfectDay rows, which have no habit id column, so a perfect day is recorded for a
     * date as a whole rather than for one habit.
     */
    public final EntityInsertionAdapter<PerfectDay> __insertionAdapterOfPerfectDay;

    /**
     * Reusable DELETE of one habit_table row by id. It is borrowed and returned by deleteHabit on
     * each call.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteHabit;

    /**
     * Reusable DELETE of every reminder that has the given habitId. It is used by deleteReminders.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteReminders;

    /**
     * Reusable DELETE of a single completion by its own id. It is used by deleteCompletionById.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteCompletionById;

    /**
     * Reusable DELETE of every completion for one habit, across all dates. It is used by
     * deleteCompletions.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteCompletions;

    /**
     * Reusable DELETE of skipped rows matching both habitId and date. Despite the shorter field
     * name of the next statement, this one is used by deleteSkipped.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteSkippedOnDate;

    /**
     * Reusable DELETE of every skipped row for a habit, regardless of date. It is used by
     * deleteSkippedForHabit, not by deleteSkipped.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteSkipped;

    /**
     * Reusable DELETE of one streak by its id. It is used by deleteStreak.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteStreakById;

    /**
     * Reusable DELETE of every streak for one habit. It is used by deleteStreaks.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteStreaks;

    /**
     * Reusable DELETE of day-completion rows for one habit on one date. It is used by
     * deleteDayCompletion.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteDayCompletion;

    /**
     * Reusable DELETE of week-completion rows matching habitId, year and weekOfYear together. It
     * is used by deleteWeekCompletion.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteWeekCompletion;

    /**
     * Reusable DELETE of perfect_day rows by date alone. It is used by deletePerfectDay.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeletePerfectDay;

    /**
     * Only builds objects and runs no SQL. Each adapter and statement compiles its SQL lazily the
     * first time a method borrows it.
     */
    public HabitDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The Habit adapter binds eleven values in the column order its query lists.
        this.__insertionAdapterOfHabit = new EntityInsertionAdapter<Habit>(__db) {
            @Override
            public String createQuery() {
                // The column order in this list sets the bind positions in bind below, from 1 for id
                // to 11 for numberOfDaysAWeek. Reordering either one without the other writes
                // values into the wrong columns.
                return "INSERT OR REPLACE INTO `habit_table` (`id`,`isArchived`,`name`,`numberOfCompletionsADay`,`startDate`,`period`,`repetition`,`everyNumberOfDays`,`everyNumberOfWeeks`,`daysOfTheWeek`,`numberOfDaysAWeek`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            // SupportSQLiteStatement.bindString is never passed null here. Each nullable String
            // field is checked first and bound as SQL NULL instead, while primitive int and
            // boolean fields need no check.
            @Override
            public void bind(SupportSQLiteStatement statement, Habit value) {
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.id);
                }
                // The boolean is stored as 1 or 0. Readers below map any nonzero value back to
                // true, so a stored 1 reads back as isArchived true.
                final int _tmp = value.isArchived ? 1 : 0;
                statement.bindLong(2, _tmp);
                if (value.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.name);
                }
                // An int field is bound through bindLong, which widens it without loss. For
                // example, a count of 3 is stored as the integer 3.
                statement.bindLong(4, value.numberOfCompletionsADay);
                if (value.startDate == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.startDate);
                }
                if (value.period == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.period);
                }
                if (value.repetition == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.repetition);
                }
                // Both interval fields are primitives and are always written, even when the
                // habit's repetition does not use them. An unused interval is stored as whatever
                // int the model holds.
                statement.bindLong(8, value.everyNumberOfDays);
                statement.bindLong(9, value.everyNumberOfWeeks);
                // The nullable String daysOfTheWeek goes in as NULL when absent, unlike
                // numberOfDaysAWeek below, which is a primitive and never NULL.
                if (value.daysOfTheWeek == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.daysOfTheWeek);
                }
                statement.bindLong(11, value.numberOfDaysAWeek);
            }
        };
        // The Reminder adapter writes six columns. Positions 3 and 4 carry hour and minute as
        // plain integers.
        this.__insertionAdapterOfReminder = new EntityInsertionAdapter<Reminder>(__db) {
            @Override
            public String createQuery() {
                // The order of this column list must match the bind positions below: id 1, habitId
                // 2, hour 3, minute 4, isEnabled 5, updatedAt 6.
                return "INSERT OR REPLACE INTO `habit_reminder` (`id`,`habitId`,`hour`,`minute`,`isEnabled`,`updatedAt`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Reminder value) {
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.id);
                }
                if (value.habitId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.habitId);
                }
                // hour and minute are written as given. No range check happens here, so values
                // like 25 or 61 would be stored unchanged.
                statement.bindLong(3, value.hour);
                statement.bindLong(4, value.minute);
                // Stored as 1 or 0. getReminders turns any nonzero value back into true.
                final int _tmp = value.isEnabled ? 1 : 0;
                statement.bindLong(5, _tmp);
                if (value.updatedAt == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.updatedAt);
                }
            }
        };
        // The Completion adapter writes four String columns, each of which may be NULL.
        this.__insertionAdapterOfCompletion = new EntityInsertionAdapter<Completion>(__db) {
            @Override
            public String createQuery() {
                // Same four-column shape as habit_skipped, but a different table. Completions and
                // skips for the same habit and date live side by side.
                return "INSERT OR REPLACE INTO `habit_completion` (`id`,`habitId`,`date`,`updatedAt`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Completion value) {
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.id);
                }
                if (value.habitId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.habitId);
                }
                // The date is kept as a string, so the getCompletions lookups match it by exact
                // text. A date written in a different format would not be found.
                if (value.date == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.date);
                }
                if (value.updatedAt == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.updatedAt);
                }
            }
        };
        // The Skipped adapter writes the same four columns as the Completion adapter, into
        // habit_skipped.
        this.__insertionAdapterOfSkipped = new EntityInsertionAdapter<Skipped>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means a second write with an id already present replaces that
                // row instead of failing.
                return "INSERT OR REPLACE INTO `habit_skipped` (`id`,`habitId`,`date`,`updatedAt`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Skipped value) {
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.id);
                }
                if (value.habitId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.habitId);
                }
                if (value.date == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.date);
                }
                if (value.updatedAt == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.updatedAt);
                }
            }
        };
        // The Streak adapter writes a streak length plus its start and end dates.
        this.__insertionAdapterOfStreak = new EntityInsertionAdapter<Streak>(__db) {
            @Override
            public String createQuery() {
                // Column order here sets the bind positions below: the int streak is position 3,
                // and startDate and endDate are 4 and 5.
                return "INSERT OR REPLACE INTO `habit_streak` (`id`,`habitId`,`streak`,`startDate`,`endDate`,`updatedAt`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Streak value) {
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.id);
                }
                if (value.habitId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.habitId);
                }
                // The length is a primitive int, so it is always written and never NULL.
                statement.bindLong(3, value.streak);
                if (value.startDate == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.startDate);
                }
                if (value.endDate == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.endDate);
                }
                if (value.updatedAt == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.updatedAt);
                }
            }
        };
        // The HabitDayCompletion adapter writes one day's completion count for a habit.
        this.__insertionAdapterOfHabitDayCompletion = new EntityInsertionAdapter<HabitDayCompletion>(__db) {
            @Override
            public String createQuery() {
                // The completions column, at position 4, holds a count rather than a flag. This is
                // what separates this table from habit_completion, where each row stands for one
                // completion.
                return "INSERT OR REPLACE INTO `habit_day_completion` (`id`,`habitId`,`date`,`completions`,`updatedAt`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, HabitDayCompletion value) {
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.id);
                }
                if (value.habitId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.habitId);
                }
                if (value.date == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.date);
                }
                // The count is bound as given. No bound check against the habit's
                // numberOfCompletionsADay happens here.
                statement.bindLong(4, value.completions);
                if (value.updatedAt == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.updatedAt);
                }
            }
        };
        // The HabitWeekCompletion adapter writes a week record keyed by two integers instead of a
        // date string.
        this.__insertionAdapterOfHabitWeekCompletion = new EntityInsertionAdapter<HabitWeekCompletion>(__db) {
            @Override
            public String createQuery() {
                // Year and weekOfYear sit at positions 3 and 4. deleteWeekCompletion later matches
                // on exactly these two plus habitId.
                return "INSERT OR REPLACE INTO `habit_week_completion` (`id`,`habitId`,`year`,`weekOfYear`,`updatedAt`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, HabitWeekCompletion value) {
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.id);
                }
                if (value.habitId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.habitId);
                }
                // Both week keys are primitives, so they are always written. A row can only be
                // removed by the exact pair it was stored with.
                statement.bindLong(3, value.year);
                statement.bindLong(4, value.weekOfYear);
                if (value.updatedAt == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.updatedAt);
                }
            }
        };
        // The PerfectDay adapter writes three nullable String columns with no habit reference.
        this.__insertionAdapterOfPerfectDay = new EntityInsertionAdapter<PerfectDay>(__db) {
            @Override
            public String createQuery() {
                // Only id, date and updatedAt are stored, and deletePerfectDay removes rows by
                // date rather than by id.
                return "INSERT OR REPLACE INTO `perfect_day` (`id`,`date`,`updatedAt`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PerfectDay value) {
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.id);
                }
                if (value.date == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.date);
                }
                if (value.updatedAt == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.updatedAt);
                }
            }
        };
        // Each shared statement returns its SQL from createQuery. The SQL is compiled the first
        // time acquire is called and then reused while no other caller holds it.
        this.__preparedStmtOfDeleteHabit = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The ? is bound to the habit id. Only habit_table is touched, and rows in other
                // tables that carry this habitId stay until their own delete methods run.
                final String _query = "DELETE FROM habit_table WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteReminders = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches on habitId, so one call removes all of a habit's reminders at once.
                final String _query = "DELETE FROM habit_reminder WHERE habitId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteCompletionById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches on the completion's own id, so at most the rows with that exact id are
                // removed.
                final String _query = "DELETE FROM habit_completion WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteCompletions = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches on habitId only, so completions on every date for that habit are
                // removed.
                final String _query = "DELETE FROM habit_completion WHERE habitId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteSkippedOnDate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The placeholders are habitId then date, and deleteSkipped binds positions 1 and
                // 2 in that order. Swapping them would match nothing.
                final String _query = "DELETE FROM habit_skipped WHERE habitId = ? AND date = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteSkipped = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has no date condition, so every skipped row for the habit goes.
                final String _query = "DELETE FROM habit_skipped WHERE habitId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteStreakById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes by streak id, leaving the habit's other streaks in place.
                final String _query = "DELETE FROM habit_streak WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteStreaks = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes all of one habit's streaks.
                final String _query = "DELETE FROM habit_streak WHERE habitId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteDayCompletion = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Positions 1 and 2 are habitId and date. A row is removed only when both match
                // exactly.
                final String _query = "DELETE FROM habit_day_completion WHERE habitId = ? AND date = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteWeekCompletion = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The three placeholders bind habitId, year and weekOfYear in that order. A row
                // with week 3 of a year survives a call for week 4 of the same year.
                final String _query = "DELETE FROM habit_week_completion WHERE habitId = ? AND year = ? AND weekOfYear = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeletePerfectDay = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Keyed on date alone, so every perfect_day row with that date string is removed.
                final String _query = "DELETE FROM perfect_day WHERE date = ?";
                return _query;
            }
        };
    }

    /**
     * Removes all streaks of one habit inside a write transaction. It suspends until done and
     * yields Unit; the deleted row count is not returned.
     */
    @Override
    public Object deleteStreaks(final String habitId, Continuation<? super Unit> continuation) {
        // The true flag marks this as a write, so CoroutinesRoom runs the Callable on the
        // database's transaction dispatcher rather than the query dispatcher.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Borrows the shared statement. It must be handed back with release, which the
                // finally block does even when the delete throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStreaks.acquire();
                // A null id is bound as SQL NULL. Because NULL = NULL is not true in SQL, such a
                // call deletes no rows.
                if (habitId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, habitId);
                }
                // The transaction begins after binding and wraps only the single DELETE.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    // Marking success before endTransaction makes the delete commit. If
                    // executeUpdateDelete throws, this line is skipped and endTransaction rolls
                    // the change back.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction runs before release, so the statement goes back to the pool
                    // only after the transaction is closed.
                    __db.endTransaction();
                    __preparedStmtOfDeleteStreaks.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Counts every habit_table row, archived or not. With 3 active and 2 archived habits it yields
     * 5, while getAllHabits would return 3.
     */
    @Override
    public Object countHabits(Continuation<? super Integer> continuation) {
        final String _sql = "SELECT COUNT(*) FROM habit_table";
        // The query takes 0 arguments. RoomSQLiteQuery.acquire hands out a pooled object that must
        // be released after use.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The false flag marks a read, so the Callable runs on the query dispatcher without a
        // transaction.
        return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Runs the pooled query without copying the cursor and without a cancellation
                // signal.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // COUNT(*) always returns exactly one non-null row, so for this SQL the first
                    // branch is the one taken and the result is a number.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the query is released. After release the pooled
                    // object may be handed to another caller, so it must not be touched again.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Removes the day-completion rows for one habit and one date. A null habitId or date matches
     * nothing, because a NULL comparison in SQL is never true.
     */
    @Override
    public Object deleteDayCompletion(final String habitId, final String date, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Borrows the shared statement, binds habitId to position 1 and date to position
                // 2, then deletes inside a transaction.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDayCompletion.acquire();
                if (habitId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, habitId);
                }
                if (date == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, date);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteDayCompletion.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Deletes one habit_table row by id in a transaction. Reminders, completions, skips, streaks
     * and day or week completions for that habit are left to their own delete methods.
     */
    @Override
    public Object deleteHabit(final String id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Binding happens on the borrowed statement before the transaction opens. The
                // statement is released only after the transaction ends.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHabit.acquire();
                if (id == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, id);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteHabit.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Deletes a single streak by its id and leaves the habit's other streaks in place. Use
     * deleteStreaks to clear them all.
     */
    @Override
    public Object deleteStreak(final String id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Uses the by-id statement, not the by-habit one. The two differ only in which
                // column the ? is compared with.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStreakById.acquire();
                if (id == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, id);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteStreakById.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Clears a skip on one date for one habit, using the habitId-and-date statement.
     * deleteSkippedForHabit clears all dates instead.
     */
    @Override
    public Object deleteSkipped(final String habitId, final String date, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Binds habitId at 1 and date at 2, matching the order of ? in the shared query.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSkippedOnDate.acquire();
                if (habitId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, habitId);
                }
                if (date == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, date);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteSkippedOnDate.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Removes every completion of the habit on every date. To remove a single one,
     * deleteCompletionById is the narrower call.
     */
    @Override
    public Object deleteCompletions(final String habitId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // A null habitId binds NULL and deletes nothing. The call still commits an empty
                // transaction and returns Unit.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCompletions.acquire();
                if (habitId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, habitId);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteCompletions.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Removes perfect-day rows by date string. Since the table has no habit column, this affects
     * the day for all habits.
     */
    @Override
    public Object deletePerfectDay(final String date, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The date must match the stored text exactly. A differently formatted date for
                // the same day deletes nothing.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePerfectDay.acquire();
                if (date == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, date);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeletePerfectDay.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Deletes all reminders of one habit in a single statement inside a transaction.
     */
    @Override
    public Object deleteReminders(final String habitId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Borrows, binds and releases the shared reminder statement in the same order as
                // the other delete methods, keeping release in finally.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReminders.acquire();
                if (habitId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, habitId);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteReminders.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Deletes the week record matching habitId, year and weekOfYear. The two ints cannot be null,
     * so only habitId can take the NULL branch.
     */
    @Override
    public Object deleteWeekCompletion(final String habitId, final int year, final int weekOfYear,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWeekCompletion.acquire();
                if (habitId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, habitId);
                }
                // The ints are widened to long for binding. The values are compared as stored,
                // with no normalization of week numbers.
                _stmt.bindLong(2, year);
                _stmt.bindLong(3, weekOfYear);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteWeekCompletion.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Returns every day-completion row of every habit, archived ones included. With no ORDER BY,
     * the row order is whatever SQLite produces.
     */
    @Override
    public Object getAllDayCompletions(Continuation<? super List<HabitDayCompletion>> continuation) {
        final String _sql = "SELECT * FROM habit_day_completion";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.execute(__db, false, new Callable<List<HabitDayCompletion>>() {
            @Override
            public List<HabitDayCompletion> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once, before the loop. If a named
                    // column is absent from the result, getColumnIndexOrThrow throws instead of
                    // reading the wrong column.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitId");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfCompletions = CursorUtil.getColumnIndexOrThrow(_cursor, "completions");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    // The list is sized from the cursor's row count, so 0 rows give an empty list
                    // rather than null.
                    final List<HabitDayCompletion> _result = new ArrayList<HabitDayCompletion>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final HabitDayCompletion _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpHabitId;
                        _tmpHabitId = _cursor.getString(_cursorIndexOfHabitId);
                        final String _tmpDate;
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        final int _tmpCompletions;
                        _tmpCompletions = _cursor.getInt(_cursorIndexOfCompletions);
                        final String _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                        // Constructor argument order (id, habitId, date, completions, updatedAt)
                        // must follow HabitDayCompletion's declared constructor, not the table's
                        // column order.
                        _item = new HabitDayCompletion(_tmpId,_tmpHabitId,_tmpDate,_tmpCompletions,_tmpUpdatedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Loads the habits whose isArchived is exactly 0. Rows written by the Habit adapter hold only
     * 0 or 1, so each such habit appears here or in observeArchivedHabits, never both.
     */
    @Override
    public Object getAllHabits(Continuation<? super List<Habit>> continuation) {
        final String _sql = "SELECT * FROM habit_table WHERE isArchived = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.execute(__db, false, new Callable<List<Habit>>() {
            @Override
            public List<Habit> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // All eleven column indexes are resolved up front. SELECT * means a new table
                    // column does not break the read, but a renamed one makes
                    // getColumnIndexOrThrow throw.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfNumberOfCompletionsADay = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfCompletionsADay");
                    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
                    final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
                    final int _cursorIndexOfRepetition = CursorUtil.getColumnIndexOrThrow(_cursor, "repetition");
                    final int _cursorIndexOfEveryNumberOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "everyNumberOfDays");
                    final int _cursorIndexOfEveryNumberOfWeeks = CursorUtil.getColumnIndexOrThrow(_cursor, "everyNumberOfWeeks");
                    final int _cursorIndexOfDaysOfTheWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "daysOfTheWeek");
                    final int _cursorIndexOfNumberOfDaysAWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfDaysAWeek");
                    final List<Habit> _result = new ArrayList<Habit>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Habit _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final boolean _tmpIsArchived;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsArchived);
                        // The WHERE clause keeps only 0, so this always decodes to false for this
                        // query.
                        _tmpIsArchived = _tmp != 0;
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final int _tmpNumberOfCompletionsADay;
                        _tmpNumberOfCompletionsADay = _cursor.getInt(_cursorIndexOfNumberOfCompletionsADay);
                        final String _tmpStartDate;
                        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
                        final String _tmpPeriod;
                        _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
                        final String _tmpRepetition;
                        _tmpRepetition = _cursor.getString(_cursorIndexOfRepetition);
                        final int _tmpEveryNumberOfDays;
                        _tmpEveryNumberOfDays = _cursor.getInt(_cursorIndexOfEveryNumberOfDays);
                        final int _tmpEveryNumberOfWeeks;
                        _tmpEveryNumberOfWeeks = _cursor.getInt(_cursorIndexOfEveryNumberOfWeeks);
                        final String _tmpDaysOfTheWeek;
                        _tmpDaysOfTheWeek = _cursor.getString(_cursorIndexOfDaysOfTheWeek);
                        final int _tmpNumberOfDaysAWeek;
                        _tmpNumberOfDaysAWeek = _cursor.getInt(_cursorIndexOfNumberOfDaysAWeek);
                        // The eleven values are passed in the order Habit's constructor declares
                        // them. Reordering here without matching the constructor would put, say,
                        // period into repetition.
                        _item = new Habit(_tmpId,_tmpIsArchived,_tmpName,_tmpNumberOfCompletionsADay,_tmpStartDate,_tmpPeriod,_tmpRepetition,_tmpEveryNumberOfDays,_tmpEveryNumberOfWeeks,_tmpDaysOfTheWeek,_tmpNumberOfDaysAWeek);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns completions of all habits on one date, matched by exact string.
     */
    @Override
    public Object getCompletions(final String date, Continuation<? super List<Completion>> continuation) {
        final String _sql = "SELECT * FROM habit_completion WHERE date = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The argument is bound outside the Callable, before execute, so the pooled query already
        // holds its value when the database thread runs it.
        int _argIndex = 1;
        if (date == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, date);
        }
        return CoroutinesRoom.execute(__db, false, new Callable<List<Completion>>() {
            @Override
            public List<Completion> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitId");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    // The list may hold several completions for the same habit, since this query
                    // only filters by date.
                    final List<Completion> _result = new ArrayList<Completion>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Completion _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpHabitId;
                        _tmpHabitId = _cursor.getString(_cursorIndexOfHabitId);
                        final String _tmpDate;
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        final String _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                        _item = new Completion(_tmpId,_tmpHabitId,_tmpDate,_tmpUpdatedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns one habit's completions on one date as a list, since nothing in the query limits the
     * result to one row.
     */
    @Override
    public Object getHabitCompletions(final String habitId, final String date, Continuation<? super List<Completion>> continuation) {
        final String _sql = "SELECT * FROM habit_completion WHERE habitId = ? AND date = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (habitId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, habitId);
        }
        // The second placeholder is the date. Index 1 is the habitId bound just above.
        _argIndex = 2;
        if (date == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, date);
        }
        return CoroutinesRoom.execute(__db, false, new Callable<List<Completion>>() {
            @Override
            public List<Completion> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitId");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final List<Completion> _result = new ArrayList<Completion>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Completion _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpHabitId;
                        _tmpHabitId = _cursor.getString(_cursorIndexOfHabitId);
                        final String _tmpDate;
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        final String _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                        _item = new Completion(_tmpId,_tmpHabitId,_tmpDate,_tmpUpdatedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns the first day-completion row for the habit and date, or null when none exists. If
     * several rows match, only the first the cursor yields is used.
     */
    @Override
    public Object getDayCompletion(final String habitId, final String date,
            Continuation<? super HabitDayCompletion> continuation) {
        final String _sql = "SELECT * FROM habit_day_completion WHERE habitId = ? AND date = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (habitId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, habitId);
        }
        _argIndex = 2;
        if (date == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, date);
        }
        return CoroutinesRoom.execute(__db, false, new Callable<HabitDayCompletion>() {
            @Override
            public HabitDayCompletion call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitId");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfCompletions = CursorUtil.getColumnIndexOrThrow(_cursor, "completions");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final HabitDayCompletion _result;
                    // moveToFirst returns false on an empty result, which leads to the null result
                    // below instead of an exception.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpHabitId;
                        _tmpHabitId = _cursor.getString(_cursorIndexOfHabitId);
                        final String _tmpDate;
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        final int _tmpCompletions;
                        _tmpCompletions = _cursor.getInt(_cursorIndexOfCompletions);
                        final String _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                        _result = new HabitDayCompletion(_tmpId,_tmpHabitId,_tmpDate,_tmpCompletions,_tmpUpdatedAt);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Looks up one habit by id without an archive filter, so archived habits are returned too. It
     * yields null when no row matches or when id is null.
     */
    @Override
    public Object getHabit(final String id, Continuation<? super Habit> continuation) {
        final String _sql = "SELECT * FROM habit_table WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        return CoroutinesRoom.execute(__db, false, new Callable<Habit>() {
            @Override
            public Habit call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfNumberOfCompletionsADay = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfCompletionsADay");
                    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
                    final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
                    final int _cursorIndexOfRepetition = CursorUtil.getColumnIndexOrThrow(_cursor, "repetition");
                    final int _cursorIndexOfEveryNumberOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "everyNumberOfDays");
                    final int _cursorIndexOfEveryNumberOfWeeks = CursorUtil.getColumnIndexOrThrow(_cursor, "everyNumberOfWeeks");
                    final int _cursorIndexOfDaysOfTheWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "daysOfTheWeek");
                    final int _cursorIndexOfNumberOfDaysAWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfDaysAWeek");
                    final Habit _result;
                    // At most one row is read. The id column is the lookup key, so the first
                    // matching row is taken.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final boolean _tmpIsArchived;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsArchived);
                        _tmpIsArchived = _tmp != 0;
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final int _tmpNumberOfCompletionsADay;
                        _tmpNumberOfCompletionsADay = _cursor.getInt(_cursorIndexOfNumberOfCompletionsADay);
                        final String _tmpStartDate;
                        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
                        final String _tmpPeriod;
                        _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
                        final String _tmpRepetition;
                        _tmpRepetition = _cursor.getString(_cursorIndexOfRepetition);
                        final int _tmpEveryNumberOfDays;
                        _tmpEveryNumberOfDays = _cursor.getInt(_cursorIndexOfEveryNumberOfDays);
                        final int _tmpEveryNumberOfWeeks;
                        _tmpEveryNumberOfWeeks = _cursor.getInt(_cursorIndexOfEveryNumberOfWeeks);
                        final String _tmpDaysOfTheWeek;
                        _tmpDaysOfTheWeek = _cursor.getString(_cursorIndexOfDaysOfTheWeek);
                        final int _tmpNumberOfDaysAWeek;
                        _tmpNumberOfDaysAWeek = _cursor.getInt(_cursorIndexOfNumberOfDaysAWeek);
                        _result = new Habit(_tmpId,_tmpIsArchived,_tmpName,_tmpNumberOfCompletionsADay,_tmpStartDate,_tmpPeriod,_tmpRepetition,_tmpEveryNumberOfDays,_tmpEveryNumberOfWeeks,_tmpDaysOfTheWeek,_tmpNumberOfDaysAWeek);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns every perfect-day row in no set order, each rebuilt from its three String columns.
     */
    @Override
    public Object getPerfectDays(Continuation<? super List<PerfectDay>> continuation) {
        final String _sql = "SELECT * FROM perfect_day";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.execute(__db, false, new Callable<List<PerfectDay>>() {
            @Override
            public List<PerfectDay> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final List<PerfectDay> _result = new ArrayList<PerfectDay>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final PerfectDay _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpDate;
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        final String _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                        _item = new PerfectDay(_tmpId,_tmpDate,_tmpUpdatedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns all reminders of one habit, enabled or not. Callers filter on isEnabled themselves.
     */
    @Override
    public Object getReminders(final String habitId, Continuation<? super List<Reminder>> continuation) {
        final String _sql = "SELECT * FROM habit_reminder WHERE habitId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (habitId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, habitId);
        }
        return CoroutinesRoom.execute(__db, false, new Callable<List<Reminder>>() {
            @Override
            public List<Reminder> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitId");
                    final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
                    final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
                    final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final List<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Reminder _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpHabitId;
                        _tmpHabitId = _cursor.getString(_cursorIndexOfHabitId);
                        final int _tmpHour;
                        _tmpHour = _cursor.getInt(_cursorIndexOfHour);
                        final int _tmpMinute;
                        _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
                        final boolean _tmpIsEnabled;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
                        // Any nonzero stored value counts as enabled, matching the 1 or 0 the
                        // Reminder adapter writes.
                        _tmpIsEnabled = _tmp != 0;
                        final String _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                        _item = new Reminder(_tmpId,_tmpHabitId,_tmpHour,_tmpMinute,_tmpIsEnabled,_tmpUpdatedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns the skipped row for a habit on a date, or null when that day is not skipped.
     */
    @Override
    public Object getSkipped(final String habitId, final String date, Continuation<? super Skipped> continuation) {
        final String _sql = "SELECT * FROM habit_skipped WHERE habitId = ? AND date = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (habitId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, habitId);
        }
        _argIndex = 2;
        if (date == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, date);
        }
        return CoroutinesRoom.execute(__db, false, new Callable<Skipped>() {
            @Override
            public Skipped call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitId");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final Skipped _result;
                    // Only the first matching row is read, so a second skip stored for the same
                    // habit and date under another id is not returned.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpHabitId;
                        _tmpHabitId = _cursor.getString(_cursorIndexOfHabitId);
                        final String _tmpDate;
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        final String _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                        _result = new Skipped(_tmpId,_tmpHabitId,_tmpDate,_tmpUpdatedAt);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns all of a habit's streaks in no set order, including their start and end date strings
     * and lengths.
     */
    @Override
    public Object getStreaks(final String habitId, Continuation<? super List<Streak>> continuation) {
        final String _sql = "SELECT * FROM habit_streak WHERE habitId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (habitId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, habitId);
        }
        return CoroutinesRoom.execute(__db, false, new Callable<List<Streak>>() {
            @Override
            public List<Streak> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitId");
                    final int _cursorIndexOfStreak = CursorUtil.getColumnIndexOrThrow(_cursor, "streak");
                    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
                    final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final List<Streak> _result = new ArrayList<Streak>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Streak _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpHabitId;
                        _tmpHabitId = _cursor.getString(_cursorIndexOfHabitId);
                        final int _tmpStreak;
                        _tmpStreak = _cursor.getInt(_cursorIndexOfStreak);
                        final String _tmpStartDate;
                        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
                        final String _tmpEndDate;
                        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
                        final String _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                        _item = new Streak(_tmpId,_tmpHabitId,_tmpStreak,_tmpStartDate,_tmpEndDate,_tmpUpdatedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Emits the archived habits, those with isArchived exactly 1, as a Flow. The query re-runs and
     * emits a fresh full list each time Room reports habit_table as changed, including changes to
     * active habits.
     */
    @Override
    public Flow<List<Habit>> observeArchivedHabits() {
        final String _sql = "SELECT * FROM habit_table WHERE isArchived = 1";
        // Unlike the one-shot reads, this query object lives as long as the Flow's Callable,
        // because it runs again on every emission.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table array decides which writes trigger a re-query. Only habit_table is listed, so
        // changes to reminders or completions do not cause an emission.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"habit_table"}, new Callable<List<Habit>>() {
            @Override
            public List<Habit> call() throws Exception {
                // Each emission opens a new cursor over the same pooled query and closes it in
                // finally, leaving the query itself open.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfNumberOfCompletionsADay = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfCompletionsADay");
                    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
                    final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
                    final int _cursorIndexOfRepetition = CursorUtil.getColumnIndexOrThrow(_cursor, "repetition");
                    final int _cursorIndexOfEveryNumberOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "everyNumberOfDays");
                    final int _cursorIndexOfEveryNumberOfWeeks = CursorUtil.getColumnIndexOrThrow(_cursor, "everyNumberOfWeeks");
                    final int _cursorIndexOfDaysOfTheWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "daysOfTheWeek");
                    final int _cursorIndexOfNumberOfDaysAWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfDaysAWeek");
                    final List<Habit> _result = new ArrayList<Habit>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Habit _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final boolean _tmpIsArchived;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsArchived);
                        _tmpIsArchived = _tmp != 0;
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final int _tmpNumberOfCompletionsADay;
                        _tmpNumberOfCompletionsADay = _cursor.getInt(_cursorIndexOfNumberOfCompletionsADay);
                        final String _tmpStartDate;
                        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
                        final String _tmpPeriod;
                        _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
                        final String _tmpRepetition;
                        _tmpRepetition = _cursor.getString(_cursorIndexOfRepetition);
                        final int _tmpEveryNumberOfDays;
                        _tmpEveryNumberOfDays = _cursor.getInt(_cursorIndexOfEveryNumberOfDays);
                        final int _tmpEveryNumberOfWeeks;
                        _tmpEveryNumberOfWeeks = _cursor.getInt(_cursorIndexOfEveryNumberOfWeeks);
                        final String _tmpDaysOfTheWeek;
                        _tmpDaysOfTheWeek = _cursor.getString(_cursorIndexOfDaysOfTheWeek);
                        final int _tmpNumberOfDaysAWeek;
                        _tmpNumberOfDaysAWeek = _cursor.getInt(_cursorIndexOfNumberOfDaysAWeek);
                        _item = new Habit(_tmpId,_tmpIsArchived,_tmpName,_tmpNumberOfCompletionsADay,_tmpStartDate,_tmpPeriod,_tmpRepetition,_tmpEveryNumberOfDays,_tmpEveryNumberOfWeeks,_tmpDaysOfTheWeek,_tmpNumberOfDaysAWeek);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query is reused on every emission, so it is only released when the callable is collected.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits the active habits, isArchived = 0, as a Flow. It uses the same SQL as getAllHabits but
     * keeps re-emitting after every change to habit_table.
     */
    @Override
    public Flow<List<Habit>> observeHabits() {
        final String _sql = "SELECT * FROM habit_table WHERE isArchived = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The false flag means the re-query runs without a transaction, and habit_table is the
        // only table whose invalidation triggers it.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"habit_table"}, new Callable<List<Habit>>() {
            @Override
            public List<Habit> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfNumberOfCompletionsADay = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfCompletionsADay");
                    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
                    final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
                    final int _cursorIndexOfRepetition = CursorUtil.getColumnIndexOrThrow(_cursor, "repetition");
                    final int _cursorIndexOfEveryNumberOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "everyNumberOfDays");
                    final int _cursorIndexOfEveryNumberOfWeeks = CursorUtil.getColumnIndexOrThrow(_cursor, "everyNumberOfWeeks");
                    final int _cursorIndexOfDaysOfTheWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "daysOfTheWeek");
                    final int _cursorIndexOfNumberOfDaysAWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfDaysAWeek");
                    final List<Habit> _result = new ArrayList<Habit>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Habit _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final boolean _tmpIsArchived;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsArchived);
                        _tmpIsArchived = _tmp != 0;
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final int _tmpNumberOfCompletionsADay;
                        _tmpNumberOfCompletionsADay = _cursor.getInt(_cursorIndexOfNumberOfCompletionsADay);
                        final String _tmpStartDate;
                        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
                        final String _tmpPeriod;
                        _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
                        final String _tmpRepetition;
                        _tmpRepetition = _cursor.getString(_cursorIndexOfRepetition);
                        final int _tmpEveryNumberOfDays;
                        _tmpEveryNumberOfDays = _cursor.getInt(_cursorIndexOfEveryNumberOfDays);
                        final int _tmpEveryNumberOfWeeks;
                        _tmpEveryNumberOfWeeks = _cursor.getInt(_cursorIndexOfEveryNumberOfWeeks);
                        final String _tmpDaysOfTheWeek;
                        _tmpDaysOfTheWeek = _cursor.getString(_cursorIndexOfDaysOfTheWeek);
                        final int _tmpNumberOfDaysAWeek;
                        _tmpNumberOfDaysAWeek = _cursor.getInt(_cursorIndexOfNumberOfDaysAWeek);
                        _item = new Habit(_tmpId,_tmpIsArchived,_tmpName,_tmpNumberOfCompletionsADay,_tmpStartDate,_tmpPeriod,_tmpRepetition,_tmpEveryNumberOfDays,_tmpEveryNumberOfWeeks,_tmpDaysOfTheWeek,_tmpNumberOfDaysAWeek);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query is reused on every emission, so it is only released when the callable is collected.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Saves a Completion through the INSERT OR REPLACE adapter inside a transaction. An existing
     * row with the same key is replaced rather than causing a conflict error.
     */
    @Override
    public Object insertCompletion(final Completion completion, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // The adapter borrows its own statement, binds the entity and executes it. If
                    // binding or execution throws, the transaction is not marked successful and
                    // rolls back.
                    __insertionAdapterOfCompletion.insert(completion);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Saves one day's completion count for a habit. Writing it again with the same id replaces the
     * stored count rather than adding to it.
     */
    @Override
    public Object insertDayCompletion(final HabitDayCompletion completion, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfHabitDayCompletion.insert(completion);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Saves a Streak. The same id overwrites the earlier length and end date, so extending a
     * streak can reuse its id.
     */
    @Override
    public Object insertStreak(final Streak streak, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfStreak.insert(streak);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Records a perfect day through INSERT OR REPLACE. Rows with equal dates but different ids are
     * separate rows, and deletePerfectDay removes them all.
     */
    @Override
    public Object insertPerfectDay(final PerfectDay perfectDay, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfPerfectDay.insert(perfectDay);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Saves a Reminder. Storing an existing id replaces its hour, minute and enabled flag in one
     * write.
     */
    @Override
    public Object insertReminder(final Reminder reminder, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfReminder.insert(reminder);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Marks a habit as skipped using the Skipped adapter. deleteSkipped undoes it for the same
     * habitId and date.
     */
    @Override
    public Object insertSkipped(final Skipped skipped, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfSkipped.insert(skipped);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Saves a week record keyed by year and weekOfYear. deleteWeekCompletion needs the same pair
     * to remove it.
     */
    @Override
    public Object insertWeekCompletion(final HabitWeekCompletion completion,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfHabitWeekCompletion.insert(completion);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Removes every skipped row for the habit on every date, using the habitId-only statement
     * stored in the __preparedStmtOfDeleteSkipped field.
     */
    @Override
    public Object deleteSkippedForHabit(final String habitId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Borrowed here and released in finally after endTransaction, like the other
                // shared deletes, so the compiled statement can be reused by the next call.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSkipped.acquire();
                if (habitId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, habitId);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteSkipped.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Deletes one completion row by its own id. Other completions of the same habit and date stay.
     */
    @Override
    public Object deleteCompletionById(final String id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCompletionById.acquire();
                if (id == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, id);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteCompletionById.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Writes the habit with the INSERT OR REPLACE adapter, not an UPDATE. A habit whose id is not
     * yet stored is inserted as a new row, and an existing one is replaced in full.
     */
    @Override
    public Object updateHabit(final Habit habit, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Every column is rewritten from the Habit object, so fields left unset in the
                    // model overwrite what was stored. Archiving a habit is a call here with
                    // isArchived set.
                    __insertionAdapterOfHabit.insert(habit);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
}
