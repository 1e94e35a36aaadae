package app.home

/**
 * Shared contract for items shown by title; groups, placeholders and empty states have none.
 */
interface TitledItem {
    val title: String?
}
