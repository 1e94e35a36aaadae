/*
 * A custom layout that lists a habit's reminder times in a RecyclerView and lets the user add,
 * edit or delete them through a Material time picker. Every change copies the adapter's current
 * list, edits the copy, sorts it when it has more than one entry, and submits it back, so the
 * adapter's list is the only store of reminders. Each entry also carries the current repetition
 * label, which setRepetition writes into every entry.
 */
package co.gallerel.home.habit_create.presentation.reminder

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.cache.model.ContextProvider
import app.cache.model.DateHelper
import app.habit.reminder.*
import co.gallerel.home.R
import co.gallerel.home.habit_create.presentation.CreateHabitActivity
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import javax.inject.Inject

class HabitReminderView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    /**
     * Created lazily on first use in init; the edit and delete callbacks send row actions back to
     * launchTimePicker and deleteReminder.
     */
    private val adapter: ReminderAdapter by lazy {
        ReminderAdapter(
            edit = ::launchTimePicker,
            delete = ::deleteReminder
        )
    }
    private var repetitionLabel = ""

    // Rebuilds every reminder so it carries the new repetition label
    fun setRepetition(label: String) {
        repetitionLabel = label
        // Each entry is rebuilt with a freshly formatted time, so only the label and formatted
        // text change while hour and minute stay the same.
        val updated = adapter.currentList.map {
            val reminder = it as HabitReminderViewEntity
            val timeFormat = dateProvider.formatTime(reminder.hour, reminder.minute)
            HabitReminderViewEntity(timeFormat, repetitionLabel, reminder.hour, reminder.minute)
        }.toMutableList()

        if (updated.size > 1) {
            updated.sortWith(TimeOrderComparator())
        }
        adapter.submitList(updated.toList())
    }

    @Suppress("UNCHECKED_CAST")
    var reminders: List<HabitReminderViewEntity>
        get() = adapter.currentList as List<HabitReminderViewEntity>
        set(value) = adapter.submitList(value)

    @Inject
    lateinit var dateProvider: DateHelper

    @Inject
    lateinit var contextProvider: ContextProvider

    init {
        View.inflate(context, R.layout.container_create_habit_reminder, this)
        val recyclerView = findViewById<RecyclerView>(R.id.remindersList)
        recyclerView.adapter = adapter
    }

    fun launchTimePicker(reminder: HabitReminderViewEntity?) {
        // A null reminder means a new one, so the picker opens at the current time; otherwise it
        // opens at the reminder's own time.
        val hour = reminder?.hour ?: dateProvider.now().hourOfDay
        val minute = reminder?.minute ?: dateProvider.now().minuteOfHour
        val picker = MaterialTimePicker.Builder()
            .setTimeFormat(
                if (DateFormat.is24HourFormat(contextProvider.context)) {
                    TimeFormat.CLOCK_24H
                } else {
                    TimeFormat.CLOCK_12H
                }
            )
            .setHour(hour)
            .setMinute(minute % 60)
            .build()

        picker.addOnPositiveButtonClickListener {
            // The remainder keeps the stored hour within 0..23.
            val clockHour = picker.hour % 24
            val clockMinute = picker.minute
            if (reminder != null) {
                replaceReminder(reminder, clockHour, clockMinute)
            } else {
                addReminder(clockHour, clockMinute)
            }
        }
        // The context must be an AppCompatActivity for this cast to succeed.
        picker.show((context as AppCompatActivity).supportFragmentManager, "time-picker")
    }

    private fun replaceReminder(prev: HabitReminderViewEntity, hour: Int, minute: Int) {
        val remList = adapter.currentList.toMutableList()
        // If the edited time already exists as another entry, the contains check below skips the
        // add, so the edit ends up removing prev.
        remList.remove(prev)
        val timeFormat = dateProvider.formatTime(hour, minute)
        val remindTime = HabitReminderViewEntity(timeFormat, repetitionLabel, hour, minute)
        // contains relies on the entity's equality, so an entry equal to an existing one is not
        // added twice.
        if (!remList.contains(remindTime)) {
            remList.add(remindTime)
        }
        if (remList.size > 1) {
            remList.sortWith(ReminderHourMinuteComparator())
        }
        adapter.submitList(remList)
    }

    private fun deleteReminder(reminder: HabitReminderViewEntity) {
        val remList = adapter.currentList.toMutableList()
        remList.remove(reminder)
        if (remList.size > 1) {
            remList.sortWith(ReminderSortComparator())
        }
        adapter.submitList(remList)
    }

    private fun addReminder(hour: Int, minute: Int) {
        val remList = adapter.currentList.toMutableList()
        val timeFormat = dateProvider.formatTime(hour, minute)
        val reminder = HabitReminderViewEntity(timeFormat, repetitionLabel, hour, minute)
        if (!remList.contains(reminder)) {
            remList.add(reminder)
        }
        if (remList.size > 1) {
            remList.sortWith(ReminderTimeComparator())
        }
        adapter.submitList(remList)
    }

    /**
     * dateProvider and contextProvider are only set here, so setRepetition and the time picker need the
     * view attached first.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as CreateHabitActivity).component.inject(this)
    }

    internal class TimeOrderComparator : Comparator<HabitReminderViewEntity> {
        override fun compare(o1: HabitReminderViewEntity, o2: HabitReminderViewEntity): Int {
            // Packs the time as hour times 100 plus minute, for example 9:05 gives 905 and 10:00
            // gives 1000, so entries order by hour and then by minute.
            val o1Time = o1.hour * 100 + o1.minute
            val o2Time = o2.hour * 100 + o2.minute
            return o1Time.compareTo(o2Time)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
