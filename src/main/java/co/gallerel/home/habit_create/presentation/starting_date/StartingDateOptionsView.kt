/*
 * Shows Today, Tomorrow and Custom option labels and turns the chosen one into a
 * SelectedStartingDate. An OptionLabelGroupManager holds which label is selected. The Custom label
 * also opens a Material date picker, and the date confirmed there is kept in selectedDate.
 * getSelected reads the group's selection and builds the result from dateProvider, the current
 * local date, or the stored custom date. dateProvider is injected only in onAttachedToWindow, so
 * getSelected must not run before the view is attached.
 */
package co.gallerel.home.habit_create.presentation.starting_date

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.cache.model.DateHelper
import app.selection.labels.OptionLabelGroupManager
import app.habit.startingdate.SelectedStartingDate
import co.gallerel.design.widgets.option_label.OptionLabelView
import co.gallerel.home.R
import co.gallerel.home.habit_create.presentation.CreateHabitActivity
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import co.gallerel.base.AppHelpers
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import javax.inject.Inject

class StartingDateOptionsView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs), MaterialPickerOnPositiveButtonClickListener<Long> {

    /**
     * Filled by the activity's component when the view is attached; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dateProvider: DateHelper
    /**
     * Set only when the picker's positive button is clicked, and it stays null until then.
     */
    private var selectedDate: SelectedStartingDate? = null
    private val startingDateGroup by lazy { OptionLabelGroupManager<StartingDate>() }
    /**
     * Although lazy, this is first read in init when the listener is registered, so the picker is
     * built with the view.
     */
    private val datePicker: MaterialDatePicker<Long> by lazy {
        // Only today or later dates can be picked
        val constraints = CalendarConstraints.Builder()
            .setValidator(DateValidatorPointForward.now())
            .build()
        MaterialDatePicker.Builder.datePicker()
            .setTheme(R.style.Widget_App_CalendarPicker)
            .setCalendarConstraints(constraints)
            .build()
    }

    init {
        inflate(context, R.layout.container_create_habit_starting_date, this)

        findViewById<OptionLabelView>(R.id.startingDateTodayOptionView)
            .setText(R.string.kToday)
        findViewById<OptionLabelView>(R.id.startingDateTomorrowOptionView)
            .setText(R.string.kTomorrow)

        // The custom label gets an extra click listener that opens the picker.
        findViewById<OptionLabelView>(R.id.startingDateCustomOptionView).run {
            setText(R.string.kCustom)
            clickListeners.add { openDatePicker() }
        }
        datePicker.addOnPositiveButtonClickListener(this)
        startingDateGroup.apply {
            setLabels(mapOf(
                findViewById<OptionLabelView>(R.id.startingDateTodayOptionView) to StartingDate.TODAY,
                findViewById<OptionLabelView>(R.id.startingDateTomorrowOptionView) to StartingDate.TOMORROW,
                findViewById<OptionLabelView>(R.id.startingDateCustomOptionView) to StartingDate.CUSTOM
            ))
            // Today starts selected, so getSelected has a value before any tap.
            selectLabel(findViewById<OptionLabelView>(R.id.startingDateTodayOptionView))
        }
    }

    private fun openDatePicker() {
        // The view's context must be an AppCompatActivity, or the cast throws.
        datePicker.show((context as AppCompatActivity).supportFragmentManager, "date-picker")
    }

    override fun onPositiveButtonClick(selection: Long?) {
        if (selection == null) return
        // Material returns midnight UTC in epoch millis, so reading it in UTC keeps the picked
        // calendar day; for example, 0 formats as "01.01.70".
        val date = LocalDate(selection, DateTimeZone.UTC)
            .toString("dd.MM.yy")

        findViewById<OptionLabelView>(R.id.startingDateCustomOptionView)
            .setText(date)

        // The date shown on the label and the stored date both come from the same selection.
        selectedDate = SelectedStartingDate(
            StartingDate.CUSTOM,
            AppHelpers.toDayEntity(LocalDate(selection, DateTimeZone.UTC))
        )
    }

    fun getSelected(): SelectedStartingDate {
        return when (startingDateGroup.getSelectedValue()) {
            StartingDate.TODAY -> SelectedStartingDate(StartingDate.TODAY, dateProvider.today())
            // Tomorrow is computed when the value is read, from the device's default time zone.
            StartingDate.TOMORROW -> SelectedStartingDate(StartingDate.TOMORROW, AppHelpers.toDayEntity(LocalDate.now()
                .plusDays(1)
            ))
            // If Custom is selected but no date was ever confirmed, the result falls back to
            // today.
            StartingDate.CUSTOM -> selectedDate ?: SelectedStartingDate(StartingDate.TODAY, dateProvider.today())
            null -> SelectedStartingDate(StartingDate.TODAY, dateProvider.today())
        }
    }

    /**
     * The component comes from the host activity, so the context must be a CreateHabitActivity.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as CreateHabitActivity).component.inject(this)
    }
}
