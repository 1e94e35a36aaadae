/*
 * Backs the habit data store with a Room database of nine tables, each keyed by a TEXT id.
 * createOpenHelper wraps an anonymous RoomOpenHelper delegate in the configured SQLite open helper
 * factory. Through that delegate, Room creates the tables on a new file, drops them, and checks
 * the on-disk schema column by column. On open, the delegate stores the database handle and starts
 * invalidation tracking before it notifies callbacks. createInvalidationTracker names the same
 * nine tables for change tracking, and clearAllTables empties them in one transaction before it
 * checkpoints and compacts the file. The two DAO getters each build their instance once per
 * database object, under a lock on this, and reuse it afterward.
 */
package co.gallerel.habits.data;

import android.content.Context;

import androidx.room.RoomDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.habit.dao.HabitDao;
import app.habit.dao.NoteRepository;
import app.habit.dao.HabitDaoImpl;
import app.habit.dao.NoteDaoImpl;

public final class HabitDatabase_Impl extends HabitDatabase {
    /**
     * Cached HabitDaoImpl, null until the first getHabitDao call; volatile so that a thread taking
     * the unlocked path in getHabitDao sees a fully built instance.
     */
    public volatile HabitDao habitDao;
    /**
     * Cached NoteDaoImpl for getCompletionDao, filled and published the same way as habitDao.
     */
    public volatile NoteRepository completionDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // These nine table names must be the same set that createAllTables creates, dropAllTables
        // drops and onValidateSchema checks. Adding a table means editing all four places.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        // Both maps are empty: no table here has shadow tables and there are no views to map onto
        // base tables, so the tracker watches only the tables named below.
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // room_master_table is not in this list, so writes to it never notify observers.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "habit_table", "habit_note", "habit_completion", "habit_skipped", "habit_reminder", "habit_streak", "habit_day_completion", "habit_week_completion", "perfect_day");
    }

    /**
     * Delegate(2) gives schema version 2, which the open helper compares with the version stored
     * in the file to choose between creating, upgrading or just opening. The helper is built
     * before the context check below, so a missing context only fails after construction.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The first string passed after this callback is also written into room_master_table in
        // createAllTables. Change both together.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every column is NOT NULL with no default, so each insert must supply all eleven
                // values. The TEXT id is chosen by the caller, since SQLite does not generate text
                // keys.
                db.execSQL("CREATE TABLE IF NOT EXISTS `habit_table` (`id` TEXT NOT NULL, `isArchived` INTEGER NOT NULL, `name` TEXT NOT NULL, `numberOfCompletionsADay` INTEGER NOT NULL, `startDate` TEXT NOT NULL, `period` TEXT NOT NULL, `repetition` TEXT NOT NULL, `everyNumberOfDays` INTEGER NOT NULL, `everyNumberOfWeeks` INTEGER NOT NULL, `daysOfTheWeek` TEXT NOT NULL, `numberOfDaysAWeek` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Like this one, every later table except perfect_day refers to a habit only
                // through a plain habitId column with no foreign key. Deleting a habit therefore
                // leaves rows here untouched unless other code removes them.
                db.execSQL("CREATE TABLE IF NOT EXISTS `habit_note` (`id` TEXT NOT NULL, `habitId` TEXT NOT NULL, `createdOn` TEXT NOT NULL, `modifiedOn` TEXT NOT NULL, `text` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, `images` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `habit_completion` (`id` TEXT NOT NULL, `habitId` TEXT NOT NULL, `date` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `habit_skipped` (`id` TEXT NOT NULL, `habitId` TEXT NOT NULL, `date` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `habit_reminder` (`id` TEXT NOT NULL, `habitId` TEXT NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, `updatedAt` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `habit_streak` (`id` TEXT NOT NULL, `habitId` TEXT NOT NULL, `streak` INTEGER NOT NULL, `startDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `habit_day_completion` (`id` TEXT NOT NULL, `habitId` TEXT NOT NULL, `date` TEXT NOT NULL, `completions` INTEGER NOT NULL, `updatedAt` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `habit_week_completion` (`id` TEXT NOT NULL, `habitId` TEXT NOT NULL, `year` INTEGER NOT NULL, `weekOfYear` INTEGER NOT NULL, `updatedAt` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // perfect_day has no habitId, only a date and updatedAt besides id. Because only
                // id is unique, two rows may share the same date.
                db.execSQL("CREATE TABLE IF NOT EXISTS `perfect_day` (`id` TEXT NOT NULL, `date` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // IF NOT EXISTS keeps an existing master table, and the INSERT OR REPLACE below
                // overwrites the row with the same id, so repeated runs keep that one row current.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e049759078abe3dba80a8d83505f305c')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Every table listed in createInvalidationTracker is dropped with all its rows.
                // room_master_table is left in place.
                db.execSQL("DROP TABLE IF EXISTS `habit_table`");
                db.execSQL("DROP TABLE IF EXISTS `habit_note`");
                db.execSQL("DROP TABLE IF EXISTS `habit_completion`");
                db.execSQL("DROP TABLE IF EXISTS `habit_skipped`");
                db.execSQL("DROP TABLE IF EXISTS `habit_reminder`");
                db.execSQL("DROP TABLE IF EXISTS `habit_streak`");
                db.execSQL("DROP TABLE IF EXISTS `habit_day_completion`");
                db.execSQL("DROP TABLE IF EXISTS `habit_week_completion`");
                db.execSQL("DROP TABLE IF EXISTS `perfect_day`");
                // Callbacks are only null-checked here, so a null entry throws
                // NullPointerException after every table is already gone. The size is read once
                // and entries are fetched again from the field by index, so the list must not
                // shrink while this runs.
                List<RoomDatabase.Callback> list = HabitDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(HabitDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // This is the same null-check-only loop as in dropAllTables.
                List<RoomDatabase.Callback> list = HabitDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(HabitDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set first so it already holds this db while
                // internalInitInvalidationTracker(db) and the listeners run.
                HabitDatabase_Impl.this.mDatabase = db;
                HabitDatabase_Impl.this.internalInitInvalidationTracker(db);
                // Registered callbacks receive onOpen in list order with the same db, after
                // tracking is initialised. Unlike the loops in onCreate and dropAllTables, this
                // one calls them, and a null entry throws NullPointerException.
                List<RoomDatabase.Callback> list = HabitDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        HabitDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Runs before any migration and removes triggers Room keeps for FTS content sync.
                // No table created here is an FTS table, so there are none of its own for it to
                // find.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The expected columns must match the CREATE statement in createAllTables: name, type
                // and the NOT NULL flag. The fourth argument is 1 only for id, the sole PRIMARY KEY
                // column, and 0 otherwise. The capacity 11 equals the column count.
                HashMap<String, TableInfo.Column> columnsHabitTable = new HashMap<>(11);
                columnsHabitTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                columnsHabitTable.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", true, 0, null, 1));
                columnsHabitTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                columnsHabitTable.put("numberOfCompletionsADay", new TableInfo.Column("numberOfCompletionsADay", "INTEGER", true, 0, null, 1));
                columnsHabitTable.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, 1));
                columnsHabitTable.put("period", new TableInfo.Column("period", "TEXT", true, 0, null, 1));
                columnsHabitTable.put("repetition", new TableInfo.Column("repetition", "TEXT", true, 0, null, 1));
                columnsHabitTable.put("everyNumberOfDays", new TableInfo.Column("everyNumberOfDays", "INTEGER", true, 0, null, 1));
                columnsHabitTable.put("everyNumberOfWeeks", new TableInfo.Column("everyNumberOfWeeks", "INTEGER", true, 0, null, 1));
                columnsHabitTable.put("daysOfTheWeek", new TableInfo.Column("daysOfTheWeek", "TEXT", true, 0, null, 1));
                columnsHabitTable.put("numberOfDaysAWeek", new TableInfo.Column("numberOfDaysAWeek", "INTEGER", true, 0, null, 1));
                // The empty foreign-key and index sets mean the check expects none, so a foreign
                // key or index added to the file by other means also makes the tables unequal.
                HashSet<TableInfo.ForeignKey> foreignKeysHabitTable = new HashSet<>(0);
                HashSet<TableInfo.Index> indicesHabitTable = new HashSet<>(0);
                TableInfo infoHabitTable = new TableInfo("habit_table", columnsHabitTable, foreignKeysHabitTable, indicesHabitTable);
                TableInfo existingHabitTable = TableInfo.read(db, "habit_table");
                // The first mismatching table ends validation, so later tables are not read. The
                // message pairs the table name and its entity class with both descriptions, for
                // the error Room raises on an invalid result.
                if (!infoHabitTable.equals(existingHabitTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "habit_table(co.gallerel.habits.data.model.Habit).\n Expected:\n" + infoHabitTable + "\n Found:\n" + existingHabitTable);
                }
                // Capacities follow the same rule as 11 above: 7 here, then 4, 4, 6, 6, 5, 5 and 3
                // for the remaining tables in create order.
                HashMap<String, TableInfo.Column> columnsHabitNote = new HashMap<>(7);
                columnsHabitNote.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                columnsHabitNote.put("habitId", new TableInfo.Column("habitId", "TEXT", true, 0, null, 1));
                columnsHabitNote.put("createdOn", new TableInfo.Column("createdOn", "TEXT", true, 0, null, 1));
                columnsHabitNote.put("modifiedOn", new TableInfo.Column("modifiedOn", "TEXT", true, 0, null, 1));
                columnsHabitNote.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
                columnsHabitNote.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, 1));
                columnsHabitNote.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysHabitNote = new HashSet<>(0);
                HashSet<TableInfo.Index> indicesHabitNote = new HashSet<>(0);
                TableInfo infoHabitNote = new TableInfo("habit_note", columnsHabitNote, foreignKeysHabitNote, indicesHabitNote);
                TableInfo existingHabitNote = TableInfo.read(db, "habit_note");
                if (!infoHabitNote.equals(existingHabitNote)) {
                    return new RoomOpenHelper.ValidationResult(false, "habit_note(co.gallerel.habits.data.model.Note).\n Expected:\n" + infoHabitNote + "\n Found:\n" + existingHabitNote);
                }
                HashMap<String, TableInfo.Column> columnsHabitCompletion = new HashMap<>(4);
                columnsHabitCompletion.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                columnsHabitCompletion.put("habitId", new TableInfo.Column("habitId", "TEXT", true, 0, null, 1));
                columnsHabitCompletion.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                columnsHabitCompletion.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysHabitCompletion = new HashSet<>(0);
                HashSet<TableInfo.Index> indicesHabitCompletion = new HashSet<>(0);
                TableInfo infoHabitCompletion = new TableInfo("habit_completion", columnsHabitCompletion, foreignKeysHabitCompletion, indicesHabitCompletion);
                TableInfo existingHabitCompletion = TableInfo.read(db, "habit_completion");
                if (!infoHabitCompletion.equals(existingHabitCompletion)) {
                    return new RoomOpenHelper.ValidationResult(false, "habit_completion(co.gallerel.habits.data.model.Completion).\n Expected:\n" + infoHabitCompletion + "\n Found:\n" + existingHabitCompletion);
                }
                // habit_skipped has exactly the same four columns as habit_completion, yet it is
                // checked on its own under its own table name.
                HashMap<String, TableInfo.Column> columnsHabitSkipped = new HashMap<>(4);
                columnsHabitSkipped.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                columnsHabitSkipped.put("habitId", new TableInfo.Column("habitId", "TEXT", true, 0, null, 1));
                columnsHabitSkipped.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                columnsHabitSkipped.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysHabitSkipped = new HashSet<>(0);
                HashSet<TableInfo.Index> indicesHabitSkipped = new HashSet<>(0);
                TableInfo infoHabitSkipped = new TableInfo("habit_skipped", columnsHabitSkipped, foreignKeysHabitSkipped, indicesHabitSkipped);
                TableInfo existingHabitSkipped = TableInfo.read(db, "habit_skipped");
                if (!infoHabitSkipped.equals(existingHabitSkipped)) {
                    return new RoomOpenHelper.ValidationResult(false, "habit_skipped(co.gallerel.habits.data.model.Skipped).\n Expected:\n" + infoHabitSkipped + "\n Found:\n" + existingHabitSkipped);
                }
                // hour and minute are checked only as NOT NULL INTEGER columns. The schema sets no
                // range on them, so any integer passes this check.
                HashMap<String, TableInfo.Column> columnsHabitReminder = new HashMap<>(6);
                columnsHabitReminder.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                columnsHabitReminder.put("habitId", new TableInfo.Column("habitId", "TEXT", true, 0, null, 1));
                columnsHabitReminder.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, 1));
                columnsHabitReminder.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0, null, 1));
                columnsHabitReminder.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0, null, 1));
                columnsHabitReminder.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysHabitReminder = new HashSet<>(0);
                HashSet<TableInfo.Index> indicesHabitReminder = new HashSet<>(0);
                TableInfo infoHabitReminder = new TableInfo("habit_reminder", columnsHabitReminder, foreignKeysHabitReminder, indicesHabitReminder);
                TableInfo existingHabitReminder = TableInfo.read(db, "habit_reminder");
                if (!infoHabitReminder.equals(existingHabitReminder)) {
                    return new RoomOpenHelper.ValidationResult(false, "habit_reminder(co.gallerel.habits.data.model.Reminder).\n Expected:\n" + infoHabitReminder + "\n Found:\n" + existingHabitReminder);
                }
                HashMap<String, TableInfo.Column> columnsHabitStreak = new HashMap<>(6);
                columnsHabitStreak.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                columnsHabitStreak.put("habitId", new TableInfo.Column("habitId", "TEXT", true, 0, null, 1));
                columnsHabitStreak.put("streak", new TableInfo.Column("streak", "INTEGER", true, 0, null, 1));
                columnsHabitStreak.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, 1));
                columnsHabitStreak.put("endDate", new TableInfo.Column("endDate", "TEXT", true, 0, null, 1));
                columnsHabitStreak.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysHabitStreak = new HashSet<>(0);
                HashSet<TableInfo.Index> indicesHabitStreak = new HashSet<>(0);
                TableInfo infoHabitStreak = new TableInfo("habit_streak", columnsHabitStreak, foreignKeysHabitStreak, indicesHabitStreak);
                TableInfo existingHabitStreak = TableInfo.read(db, "habit_streak");
                if (!infoHabitStreak.equals(existingHabitStreak)) {
                    return new RoomOpenHelper.ValidationResult(false, "habit_streak(co.gallerel.habits.data.model.Streak).\n Expected:\n" + infoHabitStreak + "\n Found:\n" + existingHabitStreak);
                }
                HashMap<String, TableInfo.Column> columnsHabitDayCompletion = new HashMap<>(5);
                columnsHabitDayCompletion.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                columnsHabitDayCompletion.put("habitId", new TableInfo.Column("habitId", "TEXT", true, 0, null, 1));
                columnsHabitDayCompletion.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                columnsHabitDayCompletion.put("completions", new TableInfo.Column("completions", "INTEGER", true, 0, null, 1));
                columnsHabitDayCompletion.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysHabitDayCompletion = new HashSet<>(0);
                HashSet<TableInfo.Index> indicesHabitDayCompletion = new HashSet<>(0);
                TableInfo infoHabitDayCompletion = new TableInfo("habit_day_completion", columnsHabitDayCompletion, foreignKeysHabitDayCompletion, indicesHabitDayCompletion);
                TableInfo existingHabitDayCompletion = TableInfo.read(db, "habit_day_completion");
                if (!infoHabitDayCompletion.equals(existingHabitDayCompletion)) {
                    return new RoomOpenHelper.ValidationResult(false, "habit_day_completion(co.gallerel.habits.data.model.HabitDayCompletion).\n Expected:\n" + infoHabitDayCompletion + "\n Found:\n" + existingHabitDayCompletion);
                }
                // A week is identified here by the separate year and weekOfYear INTEGER columns
                // rather than by a TEXT date as in the tables above.
                HashMap<String, TableInfo.Column> columnsHabitWeekCompletion = new HashMap<>(5);
                columnsHabitWeekCompletion.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                columnsHabitWeekCompletion.put("habitId", new TableInfo.Column("habitId", "TEXT", true, 0, null, 1));
                columnsHabitWeekCompletion.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
                columnsHabitWeekCompletion.put("weekOfYear", new TableInfo.Column("weekOfYear", "INTEGER", true, 0, null, 1));
                columnsHabitWeekCompletion.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysHabitWeekCompletion = new HashSet<>(0);
                HashSet<TableInfo.Index> indicesHabitWeekCompletion = new HashSet<>(0);
                TableInfo infoHabitWeekCompletion = new TableInfo("habit_week_completion", columnsHabitWeekCompletion, foreignKeysHabitWeekCompletion, indicesHabitWeekCompletion);
                TableInfo existingHabitWeekCompletion = TableInfo.read(db, "habit_week_completion");
                if (!infoHabitWeekCompletion.equals(existingHabitWeekCompletion)) {
                    return new RoomOpenHelper.ValidationResult(false, "habit_week_completion(co.gallerel.habits.data.model.HabitWeekCompletion).\n Expected:\n" + infoHabitWeekCompletion + "\n Found:\n" + existingHabitWeekCompletion);
                }
                HashMap<String, TableInfo.Column> columnsPerfectDay = new HashMap<>(3);
                columnsPerfectDay.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                columnsPerfectDay.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                columnsPerfectDay.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeysPerfectDay = new HashSet<>(0);
                HashSet<TableInfo.Index> indicesPerfectDay = new HashSet<>(0);
                TableInfo infoPerfectDay = new TableInfo("perfect_day", columnsPerfectDay, foreignKeysPerfectDay, indicesPerfectDay);
                TableInfo existingPerfectDay = TableInfo.read(db, "perfect_day");
                if (!infoPerfectDay.equals(existingPerfectDay)) {
                    return new RoomOpenHelper.ValidationResult(false, "perfect_day(co.gallerel.habits.data.model.PerfectDay).\n Expected:\n" + infoPerfectDay + "\n Found:\n" + existingPerfectDay);
                }
                // Reached only when all nine tables matched, and a valid result carries no
                // message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e049759078abe3dba80a8d83505f305c", "0f07f2959047dde84cf1f0e8a0521d14");
        // Both values come straight from the configuration. The name is passed on as it is, null
        // included, while the context is required by the check below.
        Context context = databaseConfiguration.context;
        String name = databaseConfiguration.name;
        if (context != null) {
            // The factory chosen in the configuration decides which SQLite open helper is
            // returned. roomOpenHelper becomes its callback, so every delegate hook above runs
            // through it.
            return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(roomOpenHelper).build());
        }
        // A null context throws IllegalArgumentException before any file is opened, and the
        // RoomOpenHelper built above is never used.
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the configuration allows main-thread queries, because
        // the deletes and VACUUM below block.
        super.assertNotMainThread();
        // Getting the writable database may first open or create the file, which runs the
        // delegate's create or open hooks before any delete.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The nine deletes share one transaction, so a failure partway leaves every table as
            // it was. Only rows are removed and the tables themselves stay. No foreign keys are
            // declared, so the order of the deletes has no effect.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `habit_table`");
            _db.execSQL("DELETE FROM `habit_note`");
            _db.execSQL("DELETE FROM `habit_completion`");
            _db.execSQL("DELETE FROM `habit_skipped`");
            _db.execSQL("DELETE FROM `habit_reminder`");
            _db.execSQL("DELETE FROM `habit_streak`");
            _db.execSQL("DELETE FROM `habit_day_completion`");
            _db.execSQL("DELETE FROM `habit_week_completion`");
            _db.execSQL("DELETE FROM `perfect_day`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached and otherwise
            // rolls back. It and the steps after it run even when a delete throws.
            super.endTransaction();
            // A FULL checkpoint copies write-ahead log content into the main file. The returned
            // cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If the caller already held one,
            // endTransaction above only closed the nested level, and the file is not compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked locking: the unlocked read returns the cached DAO on most calls. The second
     * check inside the lock stops two threads that both saw null from building two HabitDaoImpl
     * instances.
     */
    @Override // co.gallerel.habits.data.HabitDatabase
    public HabitDao getHabitDao() {
        HabitDao dao;
        if (this.habitDao != null) {
            return this.habitDao;
        }
        synchronized (this) {
            if (this.habitDao == null) {
                this.habitDao = new HabitDaoImpl(this);
            }
            // The field is copied to a local inside the lock, so the return does not read the
            // volatile field again.
            dao = this.habitDao;
        }
        return dao;
    }

    /**
     * Same pattern as getHabitDao. Both getters lock on this, so building one DAO briefly blocks a
     * caller that is building the other.
     */
    @Override // co.gallerel.habits.data.HabitDatabase
    public NoteRepository getCompletionDao() {
        NoteRepository dao;
        if (this.completionDao != null) {
            return this.completionDao;
        }
        synchronized (this) {
            if (this.completionDao == null) {
                this.completionDao = new NoteDaoImpl(this);
            }
            dao = this.completionDao;
        }
        return dao;
    }
}
