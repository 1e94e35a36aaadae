package co.gallerel.habits.data;

import android.content.Context;

import androidx.room.RoomDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.room.f;
import app.room.g;
import m.w.n.d;
import app.habit.dao.HabitRepository;
import app.habit.dao.NoteRepository;
import app.habit.dao.HabitDaoImpl;
import app.habit.dao.CompletionDaoImpl;

/**
 * HabitDatabase over nine tables. Its two DAO objects are built lazily, at most once per instance.
 */
public final class HabitDatabase_Impl extends HabitDatabase {
    /**
     * These are volatile so the unlocked first read in each getter never sees a half-built object
     * from another thread.
     */
    public volatile HabitRepository habitDao;
    public volatile NoteRepository completionDao;

    @Override
    public f e() {
        // These nine table names must be the same set that a creates, b drops and g checks. Adding
        // a table means editing all four places.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new f(this, hashMap, hashMap2, "habit_table", "habit_note", "habit_completion", "habit_skipped", "habit_reminder", "habit_streak", "habit_day_completion", "habit_week_completion", "perfect_day");
    }

    @Override
    public m.y.a.c f(m.w.b_2 databaseConfiguration) {
        // The first string passed after this callback is also written into room_master_table in a.
        // Change both together.
        g roomOpenHelper = new g(databaseConfiguration, new g.a(2) {
            @Override
            public void a(m.y.a.b_2 db) {
                // This cast throws ClassCastException if db is any other implementation. The same
                // is true in b.
                m.y.a.f.a frameworkDb = (m.y.a.f.a) db;
                // Every column is NOT NULL and every id is a TEXT primary key. IF NOT EXISTS
                // leaves an existing table and its rows alone if this runs again.
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `habit_table` (`id` TEXT NOT NULL, `isArchived` INTEGER NOT NULL, `name` TEXT NOT NULL, `numberOfCompletionsADay` INTEGER NOT NULL, `startDate` TEXT NOT NULL, `period` TEXT NOT NULL, `repetition` TEXT NOT NULL, `everyNumberOfDays` INTEGER NOT NULL, `everyNumberOfWeeks` INTEGER NOT NULL, `daysOfTheWeek` TEXT NOT NULL, `numberOfDaysAWeek` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `habit_note` (`id` TEXT NOT NULL, `habitId` TEXT NOT NULL, `createdOn` TEXT NOT NULL, `modifiedOn` TEXT NOT NULL, `text` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, `images` TEXT NOT NULL, PRIMARY KEY(`id`))");
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `habit_completion` (`id` TEXT NOT NULL, `habitId` TEXT NOT NULL, `date` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, PRIMARY KEY(`id`))");
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `habit_skipped` (`id` TEXT NOT NULL, `habitId` TEXT NOT NULL, `date` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, PRIMARY KEY(`id`))");
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `habit_reminder` (`id` TEXT NOT NULL, `habitId` TEXT NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, `updatedAt` TEXT NOT NULL, PRIMARY KEY(`id`))");
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `habit_streak` (`id` TEXT NOT NULL, `habitId` TEXT NOT NULL, `streak` INTEGER NOT NULL, `startDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, PRIMARY KEY(`id`))");
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `habit_day_completion` (`id` TEXT NOT NULL, `habitId` TEXT NOT NULL, `date` TEXT NOT NULL, `completions` INTEGER NOT NULL, `updatedAt` TEXT NOT NULL, PRIMARY KEY(`id`))");
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `habit_week_completion` (`id` TEXT NOT NULL, `habitId` TEXT NOT NULL, `year` INTEGER NOT NULL, `weekOfYear` INTEGER NOT NULL, `updatedAt` TEXT NOT NULL, PRIMARY KEY(`id`))");
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `perfect_day` (`id` TEXT NOT NULL, `date` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, PRIMARY KEY(`id`))");
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // OR REPLACE with the fixed id keeps a single row. Running this again overwrites
                // the stored value rather than adding a second row.
                frameworkDb.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e049759078abe3dba80a8d83505f305c')");
            }

            @Override
            public void b(m.y.a.b_2 db) {
                m.y.a.f.a frameworkDb = (m.y.a.f.a) db;
                // Every table listed in e is dropped with all its rows. room_master_table is left
                // in place.
                frameworkDb.a.execSQL("DROP TABLE IF EXISTS `habit_table`");
                frameworkDb.a.execSQL("DROP TABLE IF EXISTS `habit_note`");
                frameworkDb.a.execSQL("DROP TABLE IF EXISTS `habit_completion`");
                frameworkDb.a.execSQL("DROP TABLE IF EXISTS `habit_skipped`");
                frameworkDb.a.execSQL("DROP TABLE IF EXISTS `habit_reminder`");
                frameworkDb.a.execSQL("DROP TABLE IF EXISTS `habit_streak`");
                frameworkDb.a.execSQL("DROP TABLE IF EXISTS `habit_day_completion`");
                frameworkDb.a.execSQL("DROP TABLE IF EXISTS `habit_week_completion`");
                frameworkDb.a.execSQL("DROP TABLE IF EXISTS `perfect_day`");
                // The list may be null. The loop only null-checks each entry, so a null entry
                // throws NullPointerException, and no listener is called here.
                List<RoomDatabase.b_2> list = HabitDatabase_Impl.this.h;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(HabitDatabase_Impl.this.h.get(i));
                    }
                }
            }

            @Override
            public void c(m.y.a.b_2 db) {
                // This is the same null-check-only loop as in b.
                List<RoomDatabase.b_2> list = HabitDatabase_Impl.this.h;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(HabitDatabase_Impl.this.h.get(i));
                    }
                }
            }

            @Override
            public void d(m.y.a.b_2 db) {
                // a_4 is set first so it already holds this db while i(db) and the listeners run.
                HabitDatabase_Impl.this.a_4 = db;
                HabitDatabase_Impl.this.i(db);
                List<RoomDatabase.b_2> list = HabitDatabase_Impl.this.h;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Listeners run in list order on the same db. A null entry throws
                        // NullPointerException, and the listeners after it are skipped.
                        HabitDatabase_Impl.this.h.get(i).a(db);
                    }
                }
            }

            @Override
            public void f(m.y.a.b_2 db) {
                m.w.n.b_2.a(db);
            }

            @Override
            public void e(m.y.a.b_2 db) {
            }

            @Override
            public g.b_2 g(m.y.a.b_2 db) {
                // The expected columns must match the CREATE statement in a: name, type and the
                // NOT NULL flag. The fourth argument is 1 only for id, the sole PRIMARY KEY
                // column, and 0 otherwise. The capacity 11 equals the column count.
                HashMap<String, d.a> hashMap = new HashMap<>(11);
                hashMap.put("id", new d.a("id", "TEXT", true, 1, null, 1));
                hashMap.put("isArchived", new d.a("isArchived", "INTEGER", true, 0, null, 1));
                hashMap.put("name", new d.a("name", "TEXT", true, 0, null, 1));
                hashMap.put("numberOfCompletionsADay", new d.a("numberOfCompletionsADay", "INTEGER", true, 0, null, 1));
                hashMap.put("startDate", new d.a("startDate", "TEXT", true, 0, null, 1));
                hashMap.put("period", new d.a("period", "TEXT", true, 0, null, 1));
                hashMap.put("repetition", new d.a("repetition", "TEXT", true, 0, null, 1));
                hashMap.put("everyNumberOfDays", new d.a("everyNumberOfDays", "INTEGER", true, 0, null, 1));
                hashMap.put("everyNumberOfWeeks", new d.a("everyNumberOfWeeks", "INTEGER", true, 0, null, 1));
                hashMap.put("daysOfTheWeek", new d.a("daysOfTheWeek", "TEXT", true, 0, null, 1));
                hashMap.put("numberOfDaysAWeek", new d.a("numberOfDaysAWeek", "INTEGER", true, 0, null, 1));
                // Both sets stay empty for every table checked here.
                HashSet<d.b_2> hashSet = new HashSet<>(0);
                HashSet<d.d_2> hashSet2 = new HashSet<>(0);
                d tableInfo = new d("habit_table", hashMap, hashSet, hashSet2);
                // The table as read from db is compared with the expected one. On the first
                // mismatch the method returns false with both descriptions in the message, and the
                // tables after it are not checked.
                d found = d.a(db, "habit_table");
                if (!tableInfo.equals(found)) {
                    return new g.b_2(false, "habit_table(co.gallerel.habits.data.model.Habit).\n Expected:\n" + tableInfo + "\n Found:\n" + found);
                }
                // habit_note has seven columns, and images is a NOT NULL TEXT column like the
                // rest.
                HashMap<String, d.a> hashMap2 = new HashMap<>(7);
                hashMap2.put("id", new d.a("id", "TEXT", true, 1, null, 1));
                hashMap2.put("habitId", new d.a("habitId", "TEXT", true, 0, null, 1));
                hashMap2.put("createdOn", new d.a("createdOn", "TEXT", true, 0, null, 1));
                hashMap2.put("modifiedOn", new d.a("modifiedOn", "TEXT", true, 0, null, 1));
                hashMap2.put("text", new d.a("text", "TEXT", true, 0, null, 1));
                hashMap2.put("updatedAt", new d.a("updatedAt", "TEXT", true, 0, null, 1));
                hashMap2.put("images", new d.a("images", "TEXT", true, 0, null, 1));
                HashSet<d.b_2> hashSet3 = new HashSet<>(0);
                HashSet<d.d_2> hashSet4 = new HashSet<>(0);
                d tableInfo2 = new d("habit_note", hashMap2, hashSet3, hashSet4);
                d found2 = d.a(db, "habit_note");
                if (!tableInfo2.equals(found2)) {
                    return new g.b_2(false, "habit_note(co.gallerel.habits.data.model.Note).\n Expected:\n" + tableInfo2 + "\n Found:\n" + found2);
                }
                HashMap<String, d.a> hashMap3 = new HashMap<>(4);
                hashMap3.put("id", new d.a("id", "TEXT", true, 1, null, 1));
                hashMap3.put("habitId", new d.a("habitId", "TEXT", true, 0, null, 1));
                hashMap3.put("date", new d.a("date", "TEXT", true, 0, null, 1));
                hashMap3.put("updatedAt", new d.a("updatedAt", "TEXT", true, 0, null, 1));
                HashSet<d.b_2> hashSet5 = new HashSet<>(0);
                HashSet<d.d_2> hashSet6 = new HashSet<>(0);
                d tableInfo3 = new d("habit_completion", hashMap3, hashSet5, hashSet6);
                d found3 = d.a(db, "habit_completion");
                if (!tableInfo3.equals(found3)) {
                    return new g.b_2(false, "habit_completion(co.gallerel.habits.data.model.Completion).\n Expected:\n" + tableInfo3 + "\n Found:\n" + found3);
                }
                // habit_skipped has the same columns as habit_completion but is checked
                // separately. Editing one does not update the other.
                HashMap<String, d.a> hashMap4 = new HashMap<>(4);
                hashMap4.put("id", new d.a("id", "TEXT", true, 1, null, 1));
                hashMap4.put("habitId", new d.a("habitId", "TEXT", true, 0, null, 1));
                hashMap4.put("date", new d.a("date", "TEXT", true, 0, null, 1));
                hashMap4.put("updatedAt", new d.a("updatedAt", "TEXT", true, 0, null, 1));
                HashSet<d.b_2> hashSet7 = new HashSet<>(0);
                HashSet<d.d_2> hashSet8 = new HashSet<>(0);
                d tableInfo4 = new d("habit_skipped", hashMap4, hashSet7, hashSet8);
                d found4 = d.a(db, "habit_skipped");
                if (!tableInfo4.equals(found4)) {
                    return new g.b_2(false, "habit_skipped(co.gallerel.habits.data.model.Skipped).\n Expected:\n" + tableInfo4 + "\n Found:\n" + found4);
                }
                // The hour and minute values are stored as INTEGER with no range constraint in the
                // schema.
                HashMap<String, d.a> hashMap5 = new HashMap<>(6);
                hashMap5.put("id", new d.a("id", "TEXT", true, 1, null, 1));
                hashMap5.put("habitId", new d.a("habitId", "TEXT", true, 0, null, 1));
                hashMap5.put("hour", new d.a("hour", "INTEGER", true, 0, null, 1));
                hashMap5.put("minute", new d.a("minute", "INTEGER", true, 0, null, 1));
                hashMap5.put("isEnabled", new d.a("isEnabled", "INTEGER", true, 0, null, 1));
                hashMap5.put("updatedAt", new d.a("updatedAt", "TEXT", true, 0, null, 1));
                HashSet<d.b_2> hashSet9 = new HashSet<>(0);
                HashSet<d.d_2> hashSet10 = new HashSet<>(0);
                d tableInfo5 = new d("habit_reminder", hashMap5, hashSet9, hashSet10);
                d found5 = d.a(db, "habit_reminder");
                if (!tableInfo5.equals(found5)) {
                    return new g.b_2(false, "habit_reminder(co.gallerel.habits.data.model.Reminder).\n Expected:\n" + tableInfo5 + "\n Found:\n" + found5);
                }
                HashMap<String, d.a> hashMap6 = new HashMap<>(6);
                hashMap6.put("id", new d.a("id", "TEXT", true, 1, null, 1));
                hashMap6.put("habitId", new d.a("habitId", "TEXT", true, 0, null, 1));
                hashMap6.put("streak", new d.a("streak", "INTEGER", true, 0, null, 1));
                hashMap6.put("startDate", new d.a("startDate", "TEXT", true, 0, null, 1));
                hashMap6.put("endDate", new d.a("endDate", "TEXT", true, 0, null, 1));
                hashMap6.put("updatedAt", new d.a("updatedAt", "TEXT", true, 0, null, 1));
                HashSet<d.b_2> hashSet11 = new HashSet<>(0);
                HashSet<d.d_2> hashSet12 = new HashSet<>(0);
                d tableInfo6 = new d("habit_streak", hashMap6, hashSet11, hashSet12);
                d found6 = d.a(db, "habit_streak");
                if (!tableInfo6.equals(found6)) {
                    return new g.b_2(false, "habit_streak(co.gallerel.habits.data.model.Streak).\n Expected:\n" + tableInfo6 + "\n Found:\n" + found6);
                }
                HashMap<String, d.a> hashMap7 = new HashMap<>(5);
                hashMap7.put("id", new d.a("id", "TEXT", true, 1, null, 1));
                hashMap7.put("habitId", new d.a("habitId", "TEXT", true, 0, null, 1));
                hashMap7.put("date", new d.a("date", "TEXT", true, 0, null, 1));
                hashMap7.put("completions", new d.a("completions", "INTEGER", true, 0, null, 1));
                hashMap7.put("updatedAt", new d.a("updatedAt", "TEXT", true, 0, null, 1));
                HashSet<d.b_2> hashSet13 = new HashSet<>(0);
                HashSet<d.d_2> hashSet14 = new HashSet<>(0);
                d tableInfo7 = new d("habit_day_completion", hashMap7, hashSet13, hashSet14);
                d found7 = d.a(db, "habit_day_completion");
                if (!tableInfo7.equals(found7)) {
                    return new g.b_2(false, "habit_day_completion(co.gallerel.habits.data.model.HabitDayCompletion).\n Expected:\n" + tableInfo7 + "\n Found:\n" + found7);
                }
                // A week here is keyed only by the year and weekOfYear integers, with no date
                // column.
                HashMap<String, d.a> hashMap8 = new HashMap<>(5);
                hashMap8.put("id", new d.a("id", "TEXT", true, 1, null, 1));
                hashMap8.put("habitId", new d.a("habitId", "TEXT", true, 0, null, 1));
                hashMap8.put("year", new d.a("year", "INTEGER", true, 0, null, 1));
                hashMap8.put("weekOfYear", new d.a("weekOfYear", "INTEGER", true, 0, null, 1));
                hashMap8.put("updatedAt", new d.a("updatedAt", "TEXT", true, 0, null, 1));
                HashSet<d.b_2> hashSet15 = new HashSet<>(0);
                HashSet<d.d_2> hashSet16 = new HashSet<>(0);
                d tableInfo8 = new d("habit_week_completion", hashMap8, hashSet15, hashSet16);
                d found8 = d.a(db, "habit_week_completion");
                if (!tableInfo8.equals(found8)) {
                    return new g.b_2(false, "habit_week_completion(co.gallerel.habits.data.model.HabitWeekCompletion).\n Expected:\n" + tableInfo8 + "\n Found:\n" + found8);
                }
                // perfect_day is the only table without a habitId column.
                HashMap<String, d.a> hashMap9 = new HashMap<>(3);
                hashMap9.put("id", new d.a("id", "TEXT", true, 1, null, 1));
                hashMap9.put("date", new d.a("date", "TEXT", true, 0, null, 1));
                hashMap9.put("updatedAt", new d.a("updatedAt", "TEXT", true, 0, null, 1));
                HashSet<d.b_2> hashSet17 = new HashSet<>(0);
                HashSet<d.d_2> hashSet18 = new HashSet<>(0);
                d tableInfo9 = new d("perfect_day", hashMap9, hashSet17, hashSet18);
                d found9 = d.a(db, "perfect_day");
                if (!tableInfo9.equals(found9)) {
                    return new g.b_2(false, "perfect_day(co.gallerel.habits.data.model.PerfectDay).\n Expected:\n" + tableInfo9 + "\n Found:\n" + found9);
                }
                // This is reached only when all nine tables matched.
                return new g.b_2(true, null);
            }
        }, "e049759078abe3dba80a8d83505f305c", "0f07f2959047dde84cf1f0e8a0521d14");
        Context context = databaseConfiguration.b;
        String name = databaseConfiguration.c;
        // A null context is rejected with IllegalArgumentException before anything is opened. The
        // name is passed on unchecked.
        if (context != null) {
            return databaseConfiguration.a.a(new m.y.a.c.b_2(context, name, roomOpenHelper, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // co.gallerel.habits.data.HabitDatabase
    public HabitRepository getHabitDao() {
        // The lock is skipped once the field is set. Inside the lock the field is checked again so
        // that two racing callers still share one HabitDaoImpl.
        HabitRepository habitRepository;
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
                this.completionDao = new CompletionDaoImpl(this);
            }
            noteRepository = this.completionDao;
        }
        return noteRepository;
    }
}
