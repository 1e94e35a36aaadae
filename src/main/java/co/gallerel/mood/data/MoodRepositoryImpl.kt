package co.gallerel.mood.data

import app.mood.database.MoodDay
import app.mood.database.MoodDayDao
import app.mood.repository.MoodDomainEntity
import app.mood.repository.MoodRepository
import co.gallerel.mood.domain.MoodCategory
import co.gallerel.mood.domain.MoodFeeling
import co.gallerel.mood.domain.MoodSelection

class MoodRepositoryImpl(private val dao: MoodDayDao) : MoodRepository {

    override suspend fun getByMood(mood: MoodSelection): List<MoodDomainEntity> = dao.getByMood(mood.name).map { it.toDomainEntity() }

    override suspend fun save(moodDay: MoodDomainEntity) {
        // Categories and feelings are stored as comma-terminated name lists
        dao.insert(
            MoodDay(
                moodDay.id,
                moodDay.date,
                moodDay.updatedAt,
                moodDay.mood.name,
                moodDay.categories.joinToString("") { moodCategory -> "${moodCategory.name}," },
                moodDay.notes,
                moodDay.feelings.joinToString("") { moodFeeling -> "${moodFeeling.name}," }
            )
        )
    }

    override suspend fun retrieveMoodForHighlights(): List<MoodDomainEntity> {
        // The result holds AWESOME rows followed by GOOD rows, joined without re-sorting.
        val awesomeMoods = dao.getByMood(MoodSelection.AWESOME.name)
        val goodMoods = dao.getByMood(MoodSelection.GOOD.name)

        return (awesomeMoods + goodMoods).map { it.toDomainEntity() }
    }

    override suspend fun getAll(): List<MoodDomainEntity> = dao.getAll().map { it.toDomainEntity() }

    /**
     * Returns the same list as getAll, so any order comes from the DAO query.
     */
    override suspend fun getAllOrdered(): List<MoodDomainEntity> = getAll()

    override suspend fun getById(id: String): MoodDomainEntity? = dao.getById(id)?.toDomainEntity()

    /**
     * Only the first matching row is used, and the result is null when the date has none.
     */
    override suspend fun getByDate(date: String): MoodDomainEntity? = dao.getByDate(date).firstOrNull()?.toDomainEntity()

    /**
     * Because the lists are comma-terminated, "A,B," splits into A, B and an empty piece, which
     * the blank filter drops. An empty column yields an empty list. A name with no matching enum
     * constant makes first throw NoSuchElementException.
     */
    fun MoodDay.toDomainEntity() : MoodDomainEntity {
        return MoodDomainEntity(
            this.id,
            this.date,
            this.updatedAt,
            MoodSelection.values().first { it.name == this.mood },
            this.categories.split(",")
                .filter { it.isNotBlank() }
                .map { category -> MoodCategory.values().first { it.name == category }},
            this.notes,
            this.feelings.split(",")
                .filter { it.isNotBlank() }
                .map { feeling -> MoodFeeling.values().first { it.name == feeling }}
        )
    }
}
