/*
 * Shows and refreshes the stored mood entry for one day: its mood selection, categories, notes,
 * feelings and that day's habit cards. onCreate injects the factory, builds the view model and
 * subscribes to its LiveData streams, and each emission rebuilds one section of the layout.
 * onStart asks the view model to load the mood and the habits for the day taken from the intent.
 * Every section also resets its edit button with a click listener holding the latest data. The
 * save button is enabled or dimmed according to the saveEnabled stream.
 */
package co.gallerel.home.daily_mood.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.habit.provider.HabitsComponent
import app.home.contract.HomeComponent
import app.home.contract.HomeModule
import app.home.presenter.HabitCardView
import app.mood.create.MoodDetailsViewModel
import app.mood.create.MoodFeelingsAndLabel
import app.mood.create.MoodNotesAndHint
import app.mood.create.MoodSelectionAndCategories
import app.mood.create.MoodSelectionViewEntity
import app.mood.create.NoOpClickListener
import app.mood.create.OpenCategoriesClickListener
import app.mood.create.OpenFeelingsClickListener
import app.mood.create.OpenNotesClickListener
import app.mood.create.OpenSelectionClickListener
import app.mood.create.SaveDailyMoodClickListener
import app.mood.categories.ui.MoodCategoryResources
import app.mood.di.MoodComponent
import app.mood.feeling.view.MoodFeelingEntities
import co.gallerel.base.arch.ViewModelFactory
import co.gallerel.design.common.MoodLevel
import co.gallerel.home.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import javax.inject.Inject
import kotlin.math.ceil
import kotlinx.coroutines.launch
import co.gallerel.base.AppHelpers

class DailyMoodDetailsActivity : AppCompatActivity() {

    /**
     * Set by HomeComponent injection in onCreate, and must be set before viewModel is first read,
     * or the lateinit access throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<MoodDetailsViewModel>

    /**
     * Read from the intent on first use; a missing extra gives an empty string rather than null,
     * and that string is what both retrieve calls in onStart receive.
     */
    val day: String by lazy {
        intent.getStringExtra("extra-string") ?: ""
    }

    /**
     * The view model is created on first access with the injected factory, and the viewModels
     * delegate keeps it across configuration changes.
     */
    val viewModel: MoodDetailsViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injects the view model factory from the app's graph
        val appDeps = AppHelpers.appDependencies(this)
        // Injection comes before super.onCreate, so the factory is in place before any code can
        // touch viewModel.
        HomeComponent.create(appDeps).inject(this)

        // themeColorRes resolves the theme attribute to a color resource id, which ContextCompat
        // turns into the color for the system navigation bar.
        window.navigationBarColor = ContextCompat.getColor(this, AppHelpers.themeColorRes(
            this,
            co.gallerel.home.R.attr.tangerineColorPrimary
        ))

        super.onCreate(savedInstanceState)

        setContentView(co.gallerel.home.R.layout.activity_daily_mood_details)

        setSupportActionBar(findViewById<MaterialToolbar>(R.id.dailyMoodDetailsToolbar))
        findViewById<MaterialToolbar>(R.id.dailyMoodDetailsToolbar).setNavigationOnClickListener {
            finish()
        }

        // A combined details emission rebinds all four sections at once; the single-section
        // observers below rebind just one part when only that state changes.
        viewModel.details.observe(this@DailyMoodDetailsActivity) { details ->
            bindSelection(details.selection)
            bindCategories(details.selectionAndCategories)
            bindNotes(details.notesAndHint)
            bindFeelings(details.feelingsAndLabel)
        }

        viewModel.saveEnabled.observe(this@DailyMoodDetailsActivity) { enabled ->
            if (enabled) {
                // Enabled state pairs full opacity with the real save listener.
                findViewById<FloatingActionButton>(R.id.saveMoodButton).apply {
                    isEnabled = true
                    alpha = 1f
                    setOnClickListener(SaveDailyMoodClickListener(this@DailyMoodDetailsActivity))
                }
            } else {
                // Disabled state dims the button to 0.6 alpha and swaps in NoOpClickListener,
                // replacing any save listener left from an earlier enabled emission.
                findViewById<FloatingActionButton>(R.id.saveMoodButton).apply {
                    isEnabled = false
                    alpha = 0.6f
                    setOnClickListener(NoOpClickListener)
                }
            }
        }

        viewModel.selectionState.observe(this@DailyMoodDetailsActivity) { selection ->
            bindSelection(selection)
        }

        viewModel.selectionAndCategoriesState.observe(this@DailyMoodDetailsActivity) { selectionAndCategories ->
            bindCategories(selectionAndCategories)
        }

        viewModel.notesAndHintState.observe(this@DailyMoodDetailsActivity) { notesAndHint ->
            bindNotes(notesAndHint)
        }

        viewModel.feelingsState.observe(this@DailyMoodDetailsActivity) { feelingsAndLabel ->
            bindFeelings(feelingsAndLabel)
        }

        // An empty list shows the empty-state text and hides the container; otherwise the text is
        // hidden and the cards are rebuilt.
        viewModel.habitCards.observe(this@DailyMoodDetailsActivity) { cards ->
            if (cards.isEmpty()) {
                findViewById<TextView>(R.id.moodDetailsHabitsEmpty).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.moodDetailsHabitContainer).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.moodDetailsHabitsEmpty).visibility = View.GONE
                findViewById<LinearLayout>(R.id.moodDetailsHabitContainer).visibility = View.VISIBLE
                // Old cards are cleared first so that each emission replaces the list instead of
                // appending to it.
                findViewById<LinearLayout>(R.id.moodDetailsHabitContainer).removeAllViews()
                cards.forEach { card ->
                    findViewById<LinearLayout>(R.id.moodDetailsHabitContainer).addView(
                        HabitCardView(this@DailyMoodDetailsActivity).apply {
                            bind(card)
                        }
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // The loads run on every onStart, not just once, so the screen reloads when it becomes
        // visible again; both coroutines are independent and are cancelled with the lifecycle.
        lifecycleScope.launch { viewModel.retrieveMood(day) }

        lifecycleScope.launch { viewModel.retrieveHabits(day) }
    }

    private fun bindSelection(selection: MoodSelectionViewEntity) {
        // Mood selections map onto the five mood levels by position
        findViewById<TextView>(R.id.moodSelectionLabel).text = when (selection.moodSelection.ordinal) {
            0 -> MoodLevel.FIRST.label
            1 -> MoodLevel.SECOND.label
            2 -> MoodLevel.THIRD.label
            3 -> MoodLevel.FOURTH.label
            4 -> MoodLevel.FIFTH.label
            else -> throw NoWhenBranchMatchedException()
        }
        findViewById<TextView>(R.id.moodSelectionSubtitle).text = selection.moodSelectionAndDateLabel

        // The edit listener is rebuilt on each bind so it always carries the selection that is
        // currently shown.
        findViewById<FrameLayout>(R.id.editMoodSelectionButton).setOnClickListener(
            OpenSelectionClickListener(
                this@DailyMoodDetailsActivity,
                selection
            )
        )
    }

    companion object {
        const val DEFAULT_POSITION: Int = 0
    }

    private fun bindNotes(notesAndHint: MoodNotesAndHint) {
        // isBlank treats empty and whitespace-only notes alike, so both show the empty-state
        // string.
        if (notesAndHint.notes.isBlank()) {
            findViewById<TextView>(R.id.moodDetailsNotesText).text =
                getString(R.string.kMoodNotesEmptyState)
        } else {
            findViewById<TextView>(R.id.moodDetailsNotesText).text = notesAndHint.notes
        }

        // Like the other edit buttons, this listener is replaced with one holding the notes and
        // hint just bound.
        findViewById<FrameLayout>(R.id.editMoodNotesButton).setOnClickListener(
            OpenNotesClickListener(
                this@DailyMoodDetailsActivity,
                notesAndHint
            )
        )
    }

    private fun bindFeelings(feelingsAndLabel: MoodFeelingsAndLabel) {
        val feelings = feelingsAndLabel.feelings

        // Feelings are laid out three per row; for example 7 feelings give ceil(7 / 3.0) = 3 rows,
        // and 0 feelings give 0 rows, so the loop below does not run and the section stays empty.
        val rows = ceil(feelings.size / 3.0).toInt()

        // Clearing before inflating stops rows piling up across repeated emissions.
        findViewById<LinearLayout>(R.id.moodDetailsFeelingsContainer).removeAllViews()
        for (i in 1..rows) {
            val layout =
                LayoutInflater.from(this@DailyMoodDetailsActivity)
                    .inflate(R.layout.layout_mood_feeling_row_container, null)
            // Row i covers indices 3i-3, 3i-2 and 3i-1; for example row 3 of 7 feelings uses 6, 7
            // and 8, and only index 6 exists.
            val firstFeelingIndex = (3 * i) - 3
            val card1 = layout.findViewById<MaterialCardView>(R.id.moodFeeling1View)
            if (feelings.size > firstFeelingIndex) {
                card1.visibility = View.VISIBLE
                val feeling1emoji = layout.findViewById<TextView>(R.id.moodFeeling1Emoji)
                val feeling1label = layout.findViewById<TextView>(R.id.moodFeeling1Label)
                val feeling1 = MoodFeelingEntities.toEntity(feelings[firstFeelingIndex])

                feeling1emoji.text = feeling1.emoji
                feeling1label.text = getString(feeling1.labelRes)
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space, so a short last row
                // stays lined up with the full rows above it.
                card1.visibility = View.INVISIBLE
            }

            val secondFeelingIndex = (3 * i) - 2
            val card2 = layout.findViewById<MaterialCardView>(R.id.moodFeeling2View)
            if (feelings.size > secondFeelingIndex) {
                card2.visibility = View.VISIBLE
                val feeling2emoji = layout.findViewById<TextView>(R.id.moodFeeling2Emoji)
                val feeling2label = layout.findViewById<TextView>(R.id.moodFeeling2Label)
                val feeling2 = MoodFeelingEntities.toEntity(feelings[secondFeelingIndex])

                feeling2emoji.text = feeling2.emoji
                feeling2label.text = getString(feeling2.labelRes)
            } else {
                card2.visibility = View.INVISIBLE
            }

            val thirdFeelingIndex = (3 * i) - 1
            val card3 = layout.findViewById<MaterialCardView>(R.id.moodFeeling3View)
            if (feelings.size > thirdFeelingIndex) {
                card3.visibility = View.VISIBLE
                val feeling3emoji = layout.findViewById<TextView>(R.id.moodFeeling3Emoji)
                val feeling3label = layout.findViewById<TextView>(R.id.moodFeeling3Label)
                val feeling3 = MoodFeelingEntities.toEntity(feelings[thirdFeelingIndex])

                feeling3emoji.text = feeling3.emoji
                feeling3label.text = getString(feeling3.labelRes)
            } else {
                card3.visibility = View.INVISIBLE
            }

            findViewById<LinearLayout>(R.id.moodDetailsFeelingsContainer).addView(layout)
        }

        // The edit listener receives both the raw feelings list and the wrapper it came from.
        findViewById<FrameLayout>(R.id.editMoodNFeelingsButton).setOnClickListener(
            OpenFeelingsClickListener(this@DailyMoodDetailsActivity, feelings, feelingsAndLabel)
        )
    }

    private fun bindCategories(selectionAndCategories: MoodSelectionAndCategories) {

        // Fewer than two categories, including none, uses the singular header and two or more use
        // the plural one; both are formatted with selectionLabel.
        val title = if (selectionAndCategories.categories.size < 2) {
            getString(R.string.kMoodEditCategoryHeaderSingular, selectionAndCategories.selectionLabel)
        } else {
            getString(R.string.kMoodEditCategoryHeaderPlural, selectionAndCategories.selectionLabel)
        }
        findViewById<TextView>(R.id.moodDetailsCategoriesTitle).text = title

        // The container is emptied before the categories are added, so each bind rebuilds the list
        // from scratch.
        findViewById<LinearLayout>(R.id.moodDetailsCategoriesContainer).removeAllViews()
        selectionAndCategories.categories.forEach { moodCategory ->
            val category = MoodCategoryResources.toViewEntity(moodCategory)
            val categoryView =
                LayoutInflater.from(this).inflate(R.layout.item_mood_category, null)

            // The height is read from a dimension resource and each item gets an 8dp top margin;
            // these are set in code because the view is inflated without a parent.
            val size = resources.getDimensionPixelSize(R.dimen.mood_category_item_height)
            val margin = AppHelpers.dpToPx(this, 8)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                size
            )

            layoutParams.setMargins(
                0,
                margin,
                0,
                0
            )

            categoryView.layoutParams = layoutParams

            val cardView = categoryView.findViewById<MaterialCardView>(R.id.moodCategoryCardView)
            val labelView = categoryView.findViewById<TextView>(R.id.moodCategoryLabel)
            val selectedImage =
                categoryView.findViewById<ImageView>(R.id.moodCategorySelectedIcon)
            val imageView = categoryView.findViewById<ImageView>(R.id.moodCategoryImage)

            // Colors, label and image all come from the resource entity that MoodCategoryResources
            // derives for this category.
            cardView.setCardBackgroundColor(ContextCompat.getColor(this, category.backgroundColorRes))
            labelView.text = getString(category.labelRes)
            labelView.setTextColor(ContextCompat.getColor(this, category.textColorRes))
            imageView.setImageDrawable(ContextCompat.getDrawable(this, category.imageRes))
            // The selected icon is hidden and the stroke set to zero, so every category shows in
            // the same unselected style here.
            selectedImage.visibility = View.GONE
            cardView.strokeWidth = 0

            findViewById<LinearLayout>(R.id.moodDetailsCategoriesContainer).addView(
                categoryView
            )
        }

        // The categories edit listener receives the same selection and categories object that was
        // just rendered.
        findViewById<FrameLayout>(R.id.editMoodCategoriesButton).setOnClickListener(
            OpenCategoriesClickListener(this@DailyMoodDetailsActivity, selectionAndCategories)
        )
    }
}
