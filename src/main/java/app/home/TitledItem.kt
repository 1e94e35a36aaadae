package app.home

/**
 * Shared contract for items shown by title; the title is non-null.
 */
interface TitledItem {
    val title: String
}
