/*
 * Holds a single HabitsRepository in a read-only property.
 */
package app.habit.repository

class HabitsRepositoryHolder(
    val habitsRepository: HabitsRepository
)
