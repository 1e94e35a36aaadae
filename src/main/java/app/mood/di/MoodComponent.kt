package app.mood.di

import app.mood.repository.MoodRepository

/**
 * Exposes the mood repository to whoever holds this component.
 */
interface MoodComponent {
    fun getMoodRepository(): MoodRepository
}
