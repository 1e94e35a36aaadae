/*
 * Declares one method that hands out a HabitsRepository to its callers.
 */
package app.habit.provider

import app.habit.repository.HabitsRepository

interface HabitsRepositoryProvider {
    fun getHabitsRepository(): HabitsRepository
}
