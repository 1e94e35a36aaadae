/*
 * Holds one habit note; every field, images included, is a String.
 */
package app.habits.data.model

data class Note(
    val id: String,
    val habitId: String,
    val createdOn: String,
    val modifiedOn: String,
    val text: String,
    val updatedAt: String,
    val images: String
)
