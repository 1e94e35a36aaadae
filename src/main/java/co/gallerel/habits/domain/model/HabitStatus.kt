package co.gallerel.habits.domain.model

/**
 * Public, like the sibling enums, so code outside this module can use it.
 */
enum class HabitStatus {
    TODO,
    COMPLETED,
    SKIPPED
}
