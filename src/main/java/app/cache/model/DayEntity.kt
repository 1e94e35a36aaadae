/*
 * Holds a day as a date string; AppHelpers converts it to and from LocalDate.
 */
package app.cache.model

data class DayEntity(val date: String)
