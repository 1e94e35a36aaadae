/*
 * Five ordered mood levels, each carrying a display label string.
 */
package co.gallerel.design.common

enum class MoodLevel(val label: String) {
    FIRST("\uD83D\uDE03"),
    SECOND("\uD83D\uDE42"),
    THIRD("\uD83D\uDE10"),
    FOURTH("\uD83D\uDE41"),
    FIFTH("\uD83D\uDE2B"),
}
