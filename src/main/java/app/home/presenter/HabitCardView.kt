/*
 * Inflates and fills the card for one habit: name, schedule, streak, reminders, and completion
 * shown as text and as a circular progress. bind must be called for every item, because the view
 * is recycled and every state it sets has both branches written. A card click opens the habit
 * details activity with the habit id and date as extras.
 */
package app.home.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.gallerel.design.widgets.CircularProgressView
import co.gallerel.home.R

class HabitCardView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr) {

    init {
        // Inflating with this as the root attaches the layout to this view. With no parent yet,
        // rootView.rootView is this view, which gets full-width, wrap-height RecyclerView params.
        val rootView = LayoutInflater.from(context).inflate(R.layout.card_habit, this)
        rootView.rootView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        val progressView =
            findViewById<CircularProgressView>(R.id.circularProgressView)
        progressView.setColors(R.color.melrose, R.color.salmon)
    }

    fun bind(item: HabitCard) {
        findViewById<TextView>(R.id.habitScheduleLabel).text = item.repetitionLabel
        findViewById<TextView>(R.id.habitNameLabel).text = item.titleText
        findViewById<TextView>(R.id.habitStreakLabel).text = item.streakLabel
        // The icon and the label are shown only when reminderLabel has non-blank text; an empty
        // label hides both.
        findViewById<ImageView>(R.id.reminderIcon).visibility =
            if (item.reminderLabel.isNotBlank()) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.habitReminderLabel).visibility =
            if (item.reminderLabel.isBlank()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.habitReminderLabel).text = item.reminderLabel
        findViewById<TextView>(R.id.habitSequenceLabel).text =
            "${item.completionProgress}/${item.completionTotal}"
        // Only an exact match counts as done. For example, 2/2 strikes the name through and turns
        // the count salmon, while 1/2 or 3/2 clears the strike flag with and inv() and uses
        // melrose.
        if (item.completionProgress == item.completionTotal) {
            findViewById<TextView>(R.id.habitNameLabel).paintFlags =
                findViewById<TextView>(R.id.habitNameLabel).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            findViewById<TextView>(R.id.habitSequenceLabel).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.salmon
                )
            )
        } else {
            findViewById<TextView>(R.id.habitNameLabel).paintFlags =
                findViewById<TextView>(R.id.habitNameLabel).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            findViewById<TextView>(R.id.habitSequenceLabel).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.melrose
                )
            )
        }
        findViewById<CircularProgressView>(R.id.circularProgressView).setProgress(
            item.completionProgress,
            item.completionTotal
        )
        // The listener is replaced on each bind, so it always uses the item bound last.
        findViewById<CardView>(R.id.habitCardContainer).setOnClickListener {
            // This requires the view to have been created with an Activity context; any other
            // context throws here.
            val activity = context as Activity
            val customIntent = Intent().setClassName(
                activity.packageName,
                "co.gallerel.home.habit_details.presentation.HabitDetailsActivity"
            )
            // The id goes under "extra-string" and the date under "extra-string_1".
            listOf(item.id, item.date).forEachIndexed { index, value ->
                if (index == 0) {
                    customIntent.putExtra("extra-string", value)
                } else customIntent.putExtra("extra-string_$index", value)
            }
            // The result is delivered to the hosting activity's onActivityResult, not to this
            // view.
            activity.startActivityForResult(
                customIntent,
                12345
            )
        }
    }
}
