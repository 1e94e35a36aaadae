/*
 * Room access to the moodDay table. It can look up rows by id, exact date string or mood, list
 * every row with the newest date first, and insert rows.
 */
package app.mood.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MoodDayDao {
    
    @Query("SELECT * FROM moodDay WHERE id = :id")
    suspend fun getById(id: String): MoodDay?
    
    @Query("SELECT * FROM moodDay ORDER BY date DESC")
    suspend fun getAll(): List<MoodDay>
    
    @Query("SELECT * FROM moodDay WHERE date = :date ORDER BY date DESC")
    suspend fun getByDate(date: String): List<MoodDay>

    @Query("SELECT * FROM moodDay WHERE mood = :mood ORDER BY date DESC")
    suspend fun getByMood(mood: String): List<MoodDay>
    
    /**
     * REPLACE overwrites a row with the same primary key id, so saving an edited entry updates it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(moodDay: MoodDay)
}
