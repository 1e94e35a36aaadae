/*
 * Shows section headers, empty-state entries and habit cards as one flat RecyclerView list.
 * submitList expands each group into its header and items before the list is diffed with
 * HomeDiffCallback. getItemViewType maps each entry to a code, onCreateViewHolder turns that code
 * into a view, and onBindViewHolder fills the view from the entry. Section clicks go through
 * SectionClickListener, while onCompleteAt and onSkipAt turn a position back into a habit id for
 * the callbacks.
 */
package app.home.presenter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.home.GroupViewEntity
import app.home.HomeDiffCallback
import app.home.TitledItem
import co.gallerel.home.R
import co.gallerel.home.main.presentation.habits.HabitsEmptyViewEntity
import androidx.core.content.ContextCompat
import android.widget.ImageView
import android.widget.TextView

/**
 * Each callback takes a habit id; onCompleteHabit and onSkipHabit are called by onCompleteAt and
 * onSkipAt.
 */
class HabitCardAdapter(
    private val onCompleteHabit: (String) -> Unit,
    private val onSkipHabit: (String) -> Unit,
    private val onUndoCompleteHabit: (String) -> Unit,
    private val onUndoSkipHabit: (String) -> Unit
) :
    ListAdapter<TitledItem, RecyclerView.ViewHolder>(HomeDiffCallback()) {

    /**
     * Groups are replaced by their header followed by their items, and other entries pass through
     * unchanged, so [G(h, [a, b]), e] becomes [h, a, b, e]. A null list is submitted as an empty
     * list.
     */
    override fun submitList(list: List<TitledItem>?) {
        val flattenList = mutableListOf<TitledItem>()
        list?.forEach { item ->
            when (item) {
                is GroupViewEntity -> {
                    flattenList += item.header
                    flattenList += item.items
                }

                else -> {
                    flattenList += item
                }
            }
        }
        // currentList therefore never holds a GroupViewEntity, so positions index headers and
        // cards directly.
        super.submitList(flattenList)
    }

    /**
     * The codes here must match onCreateViewHolder: 0 is a section, 2 the empty state, and 1
     * everything else.
     */
    override fun getItemViewType(position: Int): Int {
        return when (currentList[position]) {
            is HabitsEmptyViewEntity -> {
                2
            }
            is HabitsSectionViewEntity -> {
                0
            }
            else -> {
                1
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return when (viewType) {
            0 -> {
                // Type 0, a section, uses HabitSectionView, which inflates the section layout.
                HabitsViewHolder(HabitSectionView(context))
            }
            2 -> {
                // Type 2, the empty state, uses HabitEmptyView, which inflates the empty-habit
                // layout.
                HabitsViewHolder(HabitEmptyView(context))
            }
            else -> {
                // Type 1 covers HabitCard and any other entry type.
                HabitsViewHolder(HabitCardView(context))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = currentList[position]) {
            is HabitsSectionViewEntity -> {
                ((holder as HabitsViewHolder).itemView as HabitSectionView).apply {
                    findViewById<TextView>(R.id.timeOfDayLabel).text = item.label
                    // Icons follow the enum's declaration order, so reordering that enum changes
                    // the icons. An ordinal above 3 throws.
                    val iconDrawableId = when (item.section.ordinal) {
                        0 -> R.drawable.ic_morning
                        1 -> R.drawable.ic_afternoon
                        2 -> R.drawable.ic_evening
                        3 -> R.drawable.ic_anytime
                        else -> throw NoWhenBranchMatchedException()
                    }
                    findViewById<ImageView>(R.id.timeOfDayIcon).apply {
                        setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                iconDrawableId
                            )
                        )
                    }
                    val isCollapsed = item.isCollapsed
                    val isEmpty = item.isEmpty
                    // A collapsed section shows the down chevron and an expanded one the up
                    // chevron.
                    val arrowDrawableId =
                        if (isCollapsed) R.drawable.ic_chevron_down else R.drawable.ic_chevron_up
                    findViewById<ImageView>(R.id.timeOfDayArrowIcon).apply {
                        setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                arrowDrawableId
                            )
                        )
                        // The arrow is hidden for empty sections, matching their missing click
                        // listener.
                        visibility = if (isEmpty) ImageView.GONE else ImageView.VISIBLE
                    }
                    // Empty sections get no toggle listener, also when the row is recycled.
                    setOnClickListener(if (item.isEmpty) null else SectionClickListener(item))
                }
            }
            is HabitsEmptyViewEntity -> {
                ((holder as HabitsViewHolder).itemView as HabitEmptyView).apply {
                    // imageId and labelId are resource ids and are resolved here against the
                    // view's context.
                    findViewById<ImageView>(R.id.emptyHabitImage).setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            item.imageId
                        )
                    )
                    findViewById<TextView>(R.id.emptyHabitDescription).text =
                        context.getString(item.labelId)
                }
            }
            is HabitCard -> {
                (holder as HabitsViewHolder).itemView.apply {
                    (this as HabitCardView).bind(item)
                }
            }
            else -> {
                // Other entry types got view type 1 and a HabitCardView, which is left as it was.
                return
            }
        }
    }

    /**
     * Throws ClassCastException if the position holds a section or empty entry rather than a
     * HabitCard.
     */
    fun onCompleteAt(position: Int) {
        (this.currentList[position] as HabitCard).id.let {
            onCompleteHabit.invoke(it)
        }
    }

    fun onSkipAt(position: Int) {
        (this.currentList[position] as HabitCard).id.let {
            this.onSkipHabit.invoke(it)
        }
    }
}
