/*
 * Holds a habit note's text and images; an instance built without an id gets a random UUID string.
 */
package app.habit.repository.domain

import java.util.UUID

data class NoteDomainEntity(
    val id: String = UUID.randomUUID().toString(),
    val habitId: String,
    val created: String,
    val modified: String = "",
    val text: String,
    val images: List<String>,
    val updatedAt:String = ""
)
