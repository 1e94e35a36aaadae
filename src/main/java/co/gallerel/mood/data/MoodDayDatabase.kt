/*
 * Room database with the MoodDay table at schema version 1 and schema export turned off; Room
 * generates the implementation of the abstract DAO getter.
 */
package co.gallerel.mood.data

import androidx.room.Database
import androidx.room.RoomDatabase
import app.mood.database.MoodDay
import app.mood.database.MoodDayDao

@Database(entities = [MoodDay::class], version = 1, exportSchema = false)
abstract class MoodDayDatabase : RoomDatabase() {
    abstract fun getMoodDao(): MoodDayDao
    companion object {
        @Volatile private var instance: MoodDayDatabase? = null
    }
}
