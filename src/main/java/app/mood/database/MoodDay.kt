/*
 * Room row for the moodDay table, with every field stored as a string. The id defaults to a fresh
 * random UUID, and every other column defaults to an empty string.
 */
package app.mood.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.util.UUID

@Entity(tableName = "moodDay")
data class MoodDay(
    @PrimaryKey @ColumnInfo(name = "id") val id: String = UUID.randomUUID().toString(),
    @ColumnInfo(name = "date") val date: String = "",
    @ColumnInfo(name = "updatedAt") val updatedAt: String = "",
    @ColumnInfo(name = "mood") val mood: String = "",
    @ColumnInfo(name = "categories") val categories: String = "",
    @ColumnInfo(name = "notes") val notes: String = "",
    @ColumnInfo(name = "feelings") val feelings: String = ""
)
