/*
 * Room subclass. Callers reach habit and completion storage only through the two abstract getters
 * on a built instance.
 */
package co.gallerel.habits.data

import androidx.room.RoomDatabase
import app.habit.dao.HabitDao
import app.habit.dao.NoteRepository

/**
 * The habit database; HabitDatabase_Impl holds its schema and builds the two DAOs.
 */
abstract class HabitDatabase : RoomDatabase() {
    abstract fun getHabitDao(): HabitDao
    abstract fun getCompletionDao(): NoteRepository
}
