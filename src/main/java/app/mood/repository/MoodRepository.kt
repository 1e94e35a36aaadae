/*
 * Suspending contract for reading and saving mood entries as MoodDomainEntity objects, so every
 * call must run inside a coroutine. MoodModule binds it to MoodRepositoryImpl, which reads and
 * writes through the moodDay DAO.
 */
package app.mood.repository

import co.gallerel.mood.domain.MoodSelection

interface MoodRepository {

    suspend fun getAllOrdered(): List<MoodDomainEntity>

    suspend fun getById(id: String) : MoodDomainEntity?

    suspend fun getAll(): List<MoodDomainEntity>

    suspend fun save(domainEntity: MoodDomainEntity)

    suspend fun getByMood(mood: MoodSelection): List<MoodDomainEntity>

    /**
     * The mood stored for that day, or null.
     */
    suspend fun getByDate(date: String): MoodDomainEntity?

    suspend fun retrieveMoodForHighlights(): List<MoodDomainEntity>

}
