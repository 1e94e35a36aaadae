package app.cache.model

/**
 * Represents the resolved label for a [DayEntity].
 */
sealed class DayLabel {

    /**
     * Sealed, so a when over these three cases needs no else branch.
     */
    data class Today(val day: DayEntity, val label: String) : DayLabel()
    data class Yesterday(val day: DayEntity, val label: String) : DayLabel()
    data class OtherDay(val day: DayEntity, val label: String) : DayLabel()
}
