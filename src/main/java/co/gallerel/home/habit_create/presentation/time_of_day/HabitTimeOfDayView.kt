/*
 * Shows four time-of-day option labels, each with a text and an icon, and keeps exactly one
 * selected through an OptionLabelGroupManager. The group maps each label to a HabitTimeOfDay.
 * selectTimeOfDay lets callers preselect a value, and getSelected reads it back. Morning is
 * selected at construction.
 */
package co.gallerel.home.habit_create.presentation.time_of_day

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.selection.labels.OptionLabelGroupManager
import co.gallerel.design.widgets.option_label.OptionLabelView
import co.gallerel.habits.domain.model.HabitTimeOfDay
import co.gallerel.home.R

class HabitTimeOfDayView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * The lazy group is first used in init, so it is created along with the view.
     */
    private val timeOfDayGroup by lazy { OptionLabelGroupManager<HabitTimeOfDay>() }

    init {
        inflate(context, R.layout.container_create_habit_times_of_day, this)

        findViewById<OptionLabelView>(R.id.morningOption)
            .setText(R.string.kMorning)
        findViewById<OptionLabelView>(R.id.morningOption)
            .setIcon(R.drawable.ic_morning)

        findViewById<OptionLabelView>(R.id.afternoonOption)
            .setText(R.string.kAfternoon)
        findViewById<OptionLabelView>(R.id.afternoonOption)
            .setIcon(R.drawable.ic_afternoon)

        findViewById<OptionLabelView>(R.id.eveningOption)
            .setText(R.string.kEvening)
        findViewById<OptionLabelView>(R.id.eveningOption)
            .setIcon(R.drawable.ic_evening)

        findViewById<OptionLabelView>(R.id.anyTimeOption)
            .setText(R.string.kAnyTime)
        findViewById<OptionLabelView>(R.id.anyTimeOption)
            .setIcon(R.drawable.ic_anytime)

        // Each label is linked to its enum value, so the group can report a value rather than a
        // view.
        timeOfDayGroup.apply {
            setLabels(mapOf(
                findViewById<OptionLabelView>(R.id.morningOption) to HabitTimeOfDay.MORNING,
                findViewById<OptionLabelView>(R.id.afternoonOption) to HabitTimeOfDay.AFTERNOON,
                findViewById<OptionLabelView>(R.id.eveningOption) to HabitTimeOfDay.EVENING,
                findViewById<OptionLabelView>(R.id.anyTimeOption) to HabitTimeOfDay.ANY
            ))
            // With Morning selected from the start, getSelected returns a value before the user
            // taps anything.
            selectLabel(findViewById<OptionLabelView>(R.id.morningOption))
        }
    }

    /**
     * If the group reports no selection, the result falls back to MORNING.
     */
    fun getSelected(): HabitTimeOfDay = timeOfDayGroup.getSelectedValue() ?: HabitTimeOfDay.MORNING

    /**
     * The when covers every HabitTimeOfDay value, and each one selects its matching label through
     * the group.
     */
    fun selectTimeOfDay(timeOfDay: HabitTimeOfDay) {
        when (timeOfDay) {
            HabitTimeOfDay.MORNING -> timeOfDayGroup.selectLabel(findViewById<OptionLabelView>(R.id.morningOption))
            HabitTimeOfDay.AFTERNOON -> timeOfDayGroup.selectLabel(findViewById<OptionLabelView>(R.id.afternoonOption))
            HabitTimeOfDay.EVENING -> timeOfDayGroup.selectLabel(findViewById<OptionLabelView>(R.id.eveningOption))
            HabitTimeOfDay.ANY -> timeOfDayGroup.selectLabel(findViewById<OptionLabelView>(R.id.anyTimeOption))
        }
    }
}
