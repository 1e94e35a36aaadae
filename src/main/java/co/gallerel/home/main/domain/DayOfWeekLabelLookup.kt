package co.gallerel.home.main.domain

/**
 * Maps a day-of-week index to its label.
 */
internal class DayOfWeekLabelLookup(private val formatter: HabitsLabelsProvider) :
	(Int) -> CharSequence {
	override fun invoke(dayIndex: Int): CharSequence {
		// dayIndex must lie within the provider's day labels; an index outside them throws.
		return formatter.dateTimeProvider.dayLabels()[dayIndex]
	}

}
