/*
 * A ConstraintLayout for choosing how a habit repeats: daily every N days, or weekly every N
 * weeks, either on chosen weekdays or on a number of days per week. Two option-label groups hold
 * the choices, and their select listeners show or hide the matching containers. Selecting daily or
 * weekly also relabels the shared interval counter and reports to the listener. getSelected reads
 * both groups and the counters to build a Frequency. Injection happens only in onAttachedToWindow,
 * so dateProvider is unset until the view is attached, and the weekday picker is filled only then.
 */
package co.gallerel.home.habit_create.presentation.repetition

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import app.cache.model.DateHelper
import app.habit.frequency.Frequency
import app.habit.frequency.Repetition
import app.selection.labels.OptionLabelGroupManager

import co.gallerel.base.date.DaysOfTheWeek
import co.gallerel.design.common.DayOfWeek
import co.gallerel.habits.domain.model.HabitRepetition
import co.gallerel.home.R
import co.gallerel.home.habit_create.presentation.CreateHabitActivity

import java.util.Locale
import javax.inject.Inject

import kotlinx.android.synthetic.main.container_create_habit_repeat.view.*

import org.joda.time.LocalDate

class HabitRepetitionView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    private val repeatDailyOrWeeklyGroup by lazy { OptionLabelGroupManager<HabitRepetition>() }
    private val repeatDaysOfWeeksGroup by lazy { OptionLabelGroupManager<RepetitionDaysAWeek>() }
    @Inject
    lateinit var dateProvider: DateHelper

    private var firstDayOfWeek: DaysOfTheWeek = DaysOfTheWeek.MONDAY

    /**
     * Stays null until setListener is called, so the default selection made in init never reaches
     * a callback; only the daily and weekly options invoke it.
     */
    private var listener: ((HabitRepetition) -> Unit)? = null

    init {
        View.inflate(context, R.layout.container_create_habit_repeat, this)

        repeatDailyOptionView.setText(R.string.kDaily)
        repeatWeeklyOptionView.setText(R.string.kWeekly)

        repeatDailyOrWeeklyGroup.setLabels(
            mapOf(
                repeatDailyOptionView to HabitRepetition.DAILY,
                repeatWeeklyOptionView to HabitRepetition.WEEKLY_ON_DAYS_OF_WEEK
            )
        )

        // Weekly selection overwrites the shared counter's labels with week wording, so choosing
        // daily restores the day wording first.
        repeatDailyOptionView.setOnSelectListener {
            setupEveryDayOption()
            everyDayOrWeekContainer.visibility = VISIBLE
            repeatWeeklyContainer.visibility = GONE

            listener?.invoke(HabitRepetition.DAILY)
        }

        repeatWeeklyOptionView.setOnSelectListener {
            everyDayOrWeekMoreOrLessView.apply {
                singularLabel = R.string.k1Week
                pluralLabel = R.string.kNWeeks
                updateSingularLabel()
            }
            everyDayOrWeekContainer.visibility = VISIBLE
            repeatWeeklyContainer.visibility = VISIBLE

            listener?.invoke(HabitRepetition.WEEKLY_ON_DAYS_OF_WEEK)
        }

        // Sets the day labels directly, so the shared counter starts with day wording to match the
        // default Daily selection below.
        setupEveryDayOption()

        repeatDailyOrWeeklyGroup.selectLabel(repeatDailyOptionView)

        daysOfTheWeekOptionView.setText(R.string.kRepetitionSpecificDays)
        numberOfDaysAWeekOptionView.setText(R.string.kRepetitionNumberOfDaysAWeek)
        repeatDaysOfWeeksGroup.setLabels(
            mapOf(
                daysOfTheWeekOptionView to RepetitionDaysAWeek.DAYS_OF_THE_WEEK,
                numberOfDaysAWeekOptionView to RepetitionDaysAWeek.SOME_DAYS_A_WEEK
            )
        )

        // These sub-options only swap which control is visible and do not notify the listener.
        daysOfTheWeekOptionView.setOnSelectListener {
            daysOfTheWeekContainer.visibility = VISIBLE
            numberOfDaysAWeekMoreOrLessView.visibility = GONE
        }

        numberOfDaysAWeekOptionView.setOnSelectListener {
            daysOfTheWeekContainer.visibility = GONE
            numberOfDaysAWeekMoreOrLessView.visibility = VISIBLE
        }

        numberOfDaysAWeekMoreOrLessView.apply {
            singularLabel = R.string.k1DayWeek
            pluralLabel = R.string.kNDaysWeek
            // Caps the count at 7, the number of days in a week.
            maxLimit = 7
            updateSingularLabel()
        }

        repeatDaysOfWeeksGroup.selectLabel(daysOfTheWeekOptionView)
    }

    private fun setupEveryDayOption() {
        everyDayOrWeekMoreOrLessView.apply {
            singularLabel = R.string.k1Day
            pluralLabel = R.string.kNDays
            updateSingularLabel()
        }
    }

    private fun getNumberOfDaysAWeek(): Repetition {
        return Repetition.NumberOfDaysAWeek(numberOfDaysAWeekMoreOrLessView.value)
    }

    private fun getDaysOfTheWeek(): Repetition {
        // Converts the picker's DayOfWeek values one to one into domain DaysOfTheWeek in the order
        // the picker returns them; an empty selection gives OnTheseDays with an empty list.
        val daysSelected = daysOfTheWeekContainer.getSelected()
            .map { day ->
                when (day) {
                    DayOfWeek.MON -> DaysOfTheWeek.MONDAY
                    DayOfWeek.TUE -> DaysOfTheWeek.TUESDAY
                    DayOfWeek.WED -> DaysOfTheWeek.WEDNESDAY
                    DayOfWeek.THU -> DaysOfTheWeek.THURSDAY
                    DayOfWeek.FRI -> DaysOfTheWeek.FRIDAY
                    DayOfWeek.SAT -> DaysOfTheWeek.SATURDAY
                    DayOfWeek.SUN -> DaysOfTheWeek.SUNDAY
                }
            }

        return Repetition.OnTheseDays(daysSelected)
    }

    /**
     * A null selection falls back to specific days, the option selected in init. Both branches use
     * the shared counter as the every-N-weeks interval.
     */
    private fun getWeeklyValueSelected(): Frequency.Weekly =
        when (repeatDaysOfWeeksGroup.getSelectedValue() ?: RepetitionDaysAWeek.DAYS_OF_THE_WEEK) {
            RepetitionDaysAWeek.DAYS_OF_THE_WEEK -> Frequency.Weekly(
                everyDayOrWeekMoreOrLessView.value,
                getDaysOfTheWeek()
            )
            RepetitionDaysAWeek.SOME_DAYS_A_WEEK -> {
                Frequency.Weekly(
                    everyDayOrWeekMoreOrLessView.value,
                    getNumberOfDaysAWeek()
                )
            }
        }


    /**
     * A null selection is treated as Daily. Any value other than DAILY builds a weekly frequency,
     * so the every-N value means days in one case and weeks in the other.
     */
    fun getSelected(): Frequency =
        when (repeatDailyOrWeeklyGroup.getSelectedValue() ?: HabitRepetition.DAILY) {
            HabitRepetition.DAILY -> Frequency.Daily(everyDayOrWeekMoreOrLessView.value)
            else -> getWeeklyValueSelected()
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        (context as CreateHabitActivity).component.inject(this)

        // Joda's ISO chronology gives Monday as the minimum day of week, so in Locale.US this
        // yields "Mon".
        val firstDayOfWeekName = LocalDate.now().dayOfWeek().withMinimumValue().dayOfWeek().getAsShortText(Locale.US)

        // Short day name in Locale.US; anything unmatched falls back to Monday
        firstDayOfWeek = when (firstDayOfWeekName) {
            "Tue", "tue" -> DaysOfTheWeek.TUESDAY
            "Wed", "wed" -> DaysOfTheWeek.WEDNESDAY
            "Thu", "thu" -> DaysOfTheWeek.THURSDAY
            "Fri", "fri" -> DaysOfTheWeek.FRIDAY
            "Sat", "sat" -> DaysOfTheWeek.SATURDAY
            "Sun", "sun" -> DaysOfTheWeek.SUNDAY
            else -> DaysOfTheWeek.MONDAY
        }

        // Keeps only each weekday name's first character, uppercased in the provider's locale. For
        // example, "monday" becomes "M".
        val days = dateProvider.getWeekdayNames()
            .map { it.first().toString().toUpperCase(dateProvider.localeProvider.getLocale()) }

        // The second argument is firstDayOfWeek converted to the design module's DayOfWeek type.
        daysOfTheWeekContainer.setDaysAndLabels(days, when (firstDayOfWeek) {
            DaysOfTheWeek.SUNDAY -> DayOfWeek.SUN
            DaysOfTheWeek.MONDAY -> DayOfWeek.MON
            DaysOfTheWeek.TUESDAY -> DayOfWeek.TUE
            DaysOfTheWeek.WEDNESDAY -> DayOfWeek.WED
            DaysOfTheWeek.THURSDAY -> DayOfWeek.THU
            DaysOfTheWeek.FRIDAY -> DayOfWeek.FRI
            DaysOfTheWeek.SATURDAY -> DayOfWeek.SAT
        })
    }

    /**
     * Replaces any earlier listener, because only one is held.
     */
    fun setListener(onSelected: (HabitRepetition) -> Unit) {
        this.listener = onSelected
    }
}
