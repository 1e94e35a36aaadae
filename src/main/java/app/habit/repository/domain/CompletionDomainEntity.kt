/*
 * Records one completion of a habit, with its date kept as a plain String.
 */
package app.habit.repository.domain

data class CompletionDomainEntity(
    val id: String,
    val habitId: String,
    val date: String
)
