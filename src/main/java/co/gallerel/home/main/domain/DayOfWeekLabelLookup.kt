package co.gallerel.home.main.domain

import app.home.ordering.RepetitionLabelFormatter

/**
 * Maps a day-of-week index to its label.
 */
internal class DayOfWeekLabelLookup(private val formatter: RepetitionLabelFormatter) :
	(Int) -> CharSequence {
	override fun invoke(dayIndex: Int): CharSequence {
		// dayIndex must lie within the provider's day labels; an index outside them throws.
		return formatter.dateTimeProvider.getWeekdayNames()[dayIndex]
	}

}
