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

/**
 * HabitDatabase over nine tables. Its two DAO objects are built lazily, at most once per instance.
 */
public final class HabitDatabase_Impl extends HabitDatabase {
    /**
     * These are volatile so the unlocked first read in each getter never sees a half-built object
     * from another thread.
     */
    public volatile HabitDao habitDao;
    public volatile NoteRepository completionDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // These nine table names must be the same set that createAllTables creates, dropAllTables
        // drops and onValidateSchema checks. Adding a table means editing all four places.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "habit_table", "habit_note", "habit_completion", "habit_skipped", "habit_reminder", "habit_streak", "habit_day_completion", "habit_week_completion", "perfect_day");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The first string passed after this callback is also written into room_master_table in
        // createAllTables. Change both together.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                SupportSQLiteDatabase frameworkDb = db;
                // Every column is NOT NULL and every id is a TEXT primary key. IF NOT EXISTS
                // leaves an existing table and its rows alone if this runs again.
                frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `habit_table` (`id` TEXT NOT NULL, `isArchived` INTEGER NOT NULL, `name` TEXT NOT NULL, `numberOfCompletionsADay` INTEGER NOT NULL, `startDate` TEXT NOT NULL, `period` TEXT NOT NULL, `repetition` TEXT NOT NULL, `everyNumberOfDays` INTEGER NOT NULL, `everyNumberOfWeeks` INTEGER NOT NULL, `daysOfTheWeek` TEXT NOT NULL, `numberOfDaysAWeek` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `habit_note` (`id` TEXT NOT NULL, `habitId` TEXT NOT NULL, `createdOn` TEXT NOT NULL, `modifiedOn` TEXT NOT NULL, `text` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, `images` TEXT NOT NULL, PRIMARY KEY(`id`))");
                frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `habit_completion` (`id` TEXT NOT NULL, `habitId` TEXT NOT NULL, `date` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, PRIMARY KEY(`id`))");
                frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `habit_skipped` (`id` TEXT NOT NULL, `habitId` TEXT NOT NULL, `date` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, PRIMARY KEY(`id`))");
                frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `habit_reminder` (`id` TEXT NOT NULL, `habitId` TEXT NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, `updatedAt` TEXT NOT NULL, PRIMARY KEY(`id`))");
                frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `habit_streak` (`id` TEXT NOT NULL, `habitId` TEXT NOT NULL, `streak` INTEGER NOT NULL, `startDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, PRIMARY KEY(`id`))");
                frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `habit_day_completion` (`id` TEXT NOT NULL, `habitId` TEXT NOT NULL, `date` TEXT NOT NULL, `completions` INTEGER NOT NULL, `updatedAt` TEXT NOT NULL, PRIMARY KEY(`id`))");
                frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `habit_week_completion` (`id` TEXT NOT NULL, `habitId` TEXT NOT NULL, `year` INTEGER NOT NULL, `weekOfYear` INTEGER NOT NULL, `updatedAt` TEXT NOT NULL, PRIMARY KEY(`id`))");
                frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `perfect_day` (`id` TEXT NOT NULL, `date` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, PRIMARY KEY(`id`))");
                frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // OR REPLACE with the fixed id keeps a single row. Running this again overwrites
                // the stored value rather than adding a second row.
                frameworkDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e049759078abe3dba80a8d83505f305c')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                SupportSQLiteDatabase frameworkDb = db;
                // Every table listed in createInvalidationTracker is dropped with all its rows.
                // room_master_table is left in place.
                frameworkDb.execSQL("DROP TABLE IF EXISTS `habit_table`");
                frameworkDb.execSQL("DROP TABLE IF EXISTS `habit_note`");
                frameworkDb.execSQL("DROP TABLE IF EXISTS `habit_completion`");
                frameworkDb.execSQL("DROP TABLE IF EXISTS `habit_skipped`");
                frameworkDb.execSQL("DROP TABLE IF EXISTS `habit_reminder`");
                frameworkDb.execSQL("DROP TABLE IF EXISTS `habit_streak`");
                frameworkDb.execSQL("DROP TABLE IF EXISTS `habit_day_completion`");
                frameworkDb.execSQL("DROP TABLE IF EXISTS `habit_week_completion`");
                frameworkDb.execSQL("DROP TABLE IF EXISTS `perfect_day`");
                // The list may be null. The loop only null-checks each entry, so a null entry
                // throws NullPointerException, and no listener is called here.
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
                List<RoomDatabase.Callback> list = HabitDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Listeners run in list order on the same db. A null entry throws
                        // NullPointerException, and the listeners after it are skipped.
                        HabitDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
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
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(11);
                hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", true, 0, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap.put("numberOfCompletionsADay", new TableInfo.Column("numberOfCompletionsADay", "INTEGER", true, 0, null, 1));
                hashMap.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, 1));
                hashMap.put("period", new TableInfo.Column("period", "TEXT", true, 0, null, 1));
                hashMap.put("repetition", new TableInfo.Column("repetition", "TEXT", true, 0, null, 1));
                hashMap.put("everyNumberOfDays", new TableInfo.Column("everyNumberOfDays", "INTEGER", true, 0, null, 1));
                hashMap.put("everyNumberOfWeeks", new TableInfo.Column("everyNumberOfWeeks", "INTEGER", true, 0, null, 1));
                hashMap.put("daysOfTheWeek", new TableInfo.Column("daysOfTheWeek", "TEXT", true, 0, null, 1));
                hashMap.put("numberOfDaysAWeek", new TableInfo.Column("numberOfDaysAWeek", "INTEGER", true, 0, null, 1));
                // Both sets stay empty for every table checked here.
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
                TableInfo tableInfo = new TableInfo("habit_table", hashMap, hashSet, hashSet2);
                // The table as read from db is compared with the expected one. On the first
                // mismatch the method returns false with both descriptions in the message, and the
                // tables after it are not checked.
                TableInfo found = TableInfo.read(db, "habit_table");
                if (!tableInfo.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "habit_table(co.gallerel.habits.data.model.Habit).\n Expected:\n" + tableInfo + "\n Found:\n" + found);
                }
                // habit_note has seven columns, and images is a NOT NULL TEXT column like the
                // rest.
                HashMap<String, TableInfo.Column> hashMap2 = new HashMap<>(7);
                hashMap2.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap2.put("habitId", new TableInfo.Column("habitId", "TEXT", true, 0, null, 1));
                hashMap2.put("createdOn", new TableInfo.Column("createdOn", "TEXT", true, 0, null, 1));
                hashMap2.put("modifiedOn", new TableInfo.Column("modifiedOn", "TEXT", true, 0, null, 1));
                hashMap2.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
                hashMap2.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, 1));
                hashMap2.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet3 = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet4 = new HashSet<>(0);
                TableInfo tableInfo2 = new TableInfo("habit_note", hashMap2, hashSet3, hashSet4);
                TableInfo found2 = TableInfo.read(db, "habit_note");
                if (!tableInfo2.equals(found2)) {
                    return new RoomOpenHelper.ValidationResult(false, "habit_note(co.gallerel.habits.data.model.Note).\n Expected:\n" + tableInfo2 + "\n Found:\n" + found2);
                }
                HashMap<String, TableInfo.Column> hashMap3 = new HashMap<>(4);
                hashMap3.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap3.put("habitId", new TableInfo.Column("habitId", "TEXT", true, 0, null, 1));
                hashMap3.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                hashMap3.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet5 = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet6 = new HashSet<>(0);
                TableInfo tableInfo3 = new TableInfo("habit_completion", hashMap3, hashSet5, hashSet6);
                TableInfo found3 = TableInfo.read(db, "habit_completion");
                if (!tableInfo3.equals(found3)) {
                    return new RoomOpenHelper.ValidationResult(false, "habit_completion(co.gallerel.habits.data.model.Completion).\n Expected:\n" + tableInfo3 + "\n Found:\n" + found3);
                }
                // habit_skipped has the same columns as habit_completion but is checked
                // separately. Editing one does not update the other.
                HashMap<String, TableInfo.Column> hashMap4 = new HashMap<>(4);
                hashMap4.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap4.put("habitId", new TableInfo.Column("habitId", "TEXT", true, 0, null, 1));
                hashMap4.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                hashMap4.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet7 = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet8 = new HashSet<>(0);
                TableInfo tableInfo4 = new TableInfo("habit_skipped", hashMap4, hashSet7, hashSet8);
                TableInfo found4 = TableInfo.read(db, "habit_skipped");
                if (!tableInfo4.equals(found4)) {
                    return new RoomOpenHelper.ValidationResult(false, "habit_skipped(co.gallerel.habits.data.model.Skipped).\n Expected:\n" + tableInfo4 + "\n Found:\n" + found4);
                }
                // The hour and minute values are stored as INTEGER with no range constraint in the
                // schema.
                HashMap<String, TableInfo.Column> hashMap5 = new HashMap<>(6);
                hashMap5.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap5.put("habitId", new TableInfo.Column("habitId", "TEXT", true, 0, null, 1));
                hashMap5.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, 1));
                hashMap5.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0, null, 1));
                hashMap5.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0, null, 1));
                hashMap5.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet9 = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet10 = new HashSet<>(0);
                TableInfo tableInfo5 = new TableInfo("habit_reminder", hashMap5, hashSet9, hashSet10);
                TableInfo found5 = TableInfo.read(db, "habit_reminder");
                if (!tableInfo5.equals(found5)) {
                    return new RoomOpenHelper.ValidationResult(false, "habit_reminder(co.gallerel.habits.data.model.Reminder).\n Expected:\n" + tableInfo5 + "\n Found:\n" + found5);
                }
                HashMap<String, TableInfo.Column> hashMap6 = new HashMap<>(6);
                hashMap6.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap6.put("habitId", new TableInfo.Column("habitId", "TEXT", true, 0, null, 1));
                hashMap6.put("streak", new TableInfo.Column("streak", "INTEGER", true, 0, null, 1));
                hashMap6.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, 1));
                hashMap6.put("endDate", new TableInfo.Column("endDate", "TEXT", true, 0, null, 1));
                hashMap6.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet11 = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet12 = new HashSet<>(0);
                TableInfo tableInfo6 = new TableInfo("habit_streak", hashMap6, hashSet11, hashSet12);
                TableInfo found6 = TableInfo.read(db, "habit_streak");
                if (!tableInfo6.equals(found6)) {
                    return new RoomOpenHelper.ValidationResult(false, "habit_streak(co.gallerel.habits.data.model.Streak).\n Expected:\n" + tableInfo6 + "\n Found:\n" + found6);
                }
                HashMap<String, TableInfo.Column> hashMap7 = new HashMap<>(5);
                hashMap7.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap7.put("habitId", new TableInfo.Column("habitId", "TEXT", true, 0, null, 1));
                hashMap7.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                hashMap7.put("completions", new TableInfo.Column("completions", "INTEGER", true, 0, null, 1));
                hashMap7.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet13 = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet14 = new HashSet<>(0);
                TableInfo tableInfo7 = new TableInfo("habit_day_completion", hashMap7, hashSet13, hashSet14);
                TableInfo found7 = TableInfo.read(db, "habit_day_completion");
                if (!tableInfo7.equals(found7)) {
                    return new RoomOpenHelper.ValidationResult(false, "habit_day_completion(co.gallerel.habits.data.model.HabitDayCompletion).\n Expected:\n" + tableInfo7 + "\n Found:\n" + found7);
                }
                // A week here is keyed only by the year and weekOfYear integers, with no date
                // column.
                HashMap<String, TableInfo.Column> hashMap8 = new HashMap<>(5);
                hashMap8.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap8.put("habitId", new TableInfo.Column("habitId", "TEXT", true, 0, null, 1));
                hashMap8.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
                hashMap8.put("weekOfYear", new TableInfo.Column("weekOfYear", "INTEGER", true, 0, null, 1));
                hashMap8.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet15 = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet16 = new HashSet<>(0);
                TableInfo tableInfo8 = new TableInfo("habit_week_completion", hashMap8, hashSet15, hashSet16);
                TableInfo found8 = TableInfo.read(db, "habit_week_completion");
                if (!tableInfo8.equals(found8)) {
                    return new RoomOpenHelper.ValidationResult(false, "habit_week_completion(co.gallerel.habits.data.model.HabitWeekCompletion).\n Expected:\n" + tableInfo8 + "\n Found:\n" + found8);
                }
                // perfect_day is the only table without a habitId column.
                HashMap<String, TableInfo.Column> hashMap9 = new HashMap<>(3);
                hashMap9.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap9.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                hashMap9.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet17 = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet18 = new HashSet<>(0);
                TableInfo tableInfo9 = new TableInfo("perfect_day", hashMap9, hashSet17, hashSet18);
                TableInfo found9 = TableInfo.read(db, "perfect_day");
                if (!tableInfo9.equals(found9)) {
                    return new RoomOpenHelper.ValidationResult(false, "perfect_day(co.gallerel.habits.data.model.PerfectDay).\n Expected:\n" + tableInfo9 + "\n Found:\n" + found9);
                }
                // This is reached only when all nine tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e049759078abe3dba80a8d83505f305c", "0f07f2959047dde84cf1f0e8a0521d14");
        Context context = databaseConfiguration.context;
        String name = databaseConfiguration.name;
        // A null context is rejected with IllegalArgumentException before anything is opened. The
        // name is passed on unchecked.
        if (context != null) {
            return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(roomOpenHelper).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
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
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // co.gallerel.habits.data.HabitDatabase
    public HabitDao getHabitDao() {
        // The lock is skipped once the field is set. Inside the lock the field is checked again so
        // that two racing callers still share one HabitDaoImpl.
        HabitDao habitRepository;
        if (this.habitDao != null) {
            return this.habitDao;
        }
        synchronized (this) {
            if (this.habitDao == null) {
                this.habitDao = new HabitDaoImpl(this);
            }
            habitRepository = this.habitDao;
        }
        return habitRepository;
    }

    @Override // co.gallerel.habits.data.HabitDatabase
    public NoteRepository getCompletionDao() {
        NoteRepository noteRepository;
        if (this.completionDao != null) {
            return this.completionDao;
        }
        synchronized (this) {
            if (this.completionDao == null) {
                this.completionDao = new NoteDaoImpl(this);
            }
            noteRepository = this.completionDao;
        }
        return noteRepository;
    }
}
