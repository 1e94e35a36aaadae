/*
 * Shows the notes for one habit, named by a string extra on the launching intent, in a vertical
 * list. Injection runs first, so the view model factory exists before the view model is first
 * read. Each onStart asks the view model to reload the notes, and its notesState updates both the
 * adapter and an empty-state message that replaces the list. A toolbar menu action opens another
 * screen to create a note for the same habit.
 */
package co.gallerel.home.habit_notes.presentation

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.contract.DaggerHomeComponent
import app.home.contract.HomeComponent
import app.talnovik.ui.ShowTalnoVikCloseClickListener
import app.talnovik.ui.TalnoVikAdapter
import app.talnovik.ui.TalnoVikListViewModel
import co.gallerel.base.arch.ViewModelFactory
import co.gallerel.home.R
import com.google.android.material.appbar.MaterialToolbar
import javax.inject.Inject
import co.gallerel.base.AppHelpers

class ShowTalnoVikActivity : AppCompatActivity() {

    /**
     * A missing extra gives an empty string. This one value is shared by the adapter, the reload
     * in onStart and the extra sent to the create-note screen.
     */
    private val habitId by lazy {
        intent.getStringExtra("extra-string") ?: ""
    }

    private val adapter by lazy { TalnoVikAdapter(habitId) }

    @Inject lateinit var viewModelFactory: ViewModelFactory<TalnoVikListViewModel>
    /**
     * The factory is read lazily, on first access to viewModel, so inject must run before the
     * observer setup in onCreate touches it.
     */
    private val viewModel: TalnoVikListViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dependencies are injected before the activity is created
        HomeComponent.create(AppHelpers.appDependencies(this)).inject(this)
        // The theme attribute is turned into a colour resource and then into a colour, and this
        // happens before super.onCreate.
        window.navigationBarColor = ContextCompat.getColor(
            this,
            AppHelpers.themeColorRes(this, R.attr.tangerineColorSecondary)
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_habit_notes)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.talnoVikToolbar))
        findViewById<MaterialToolbar>(R.id.talnoVikToolbar)
            .setNavigationOnClickListener(ShowTalnoVikCloseClickListener(this))

        findViewById<RecyclerView>(R.id.notesEntriesRecyclerView).apply {
            layoutManager = LinearLayoutManager(
                this@ShowTalnoVikActivity,
                RecyclerView.VERTICAL,
                false
            )
            adapter = this@ShowTalnoVikActivity.adapter
        }
        // The observer is tied to this activity's lifecycle. An empty list shows the message and
        // hides the list, and anything else does the reverse.
        viewModel.notesState.observe(this) { items ->
            if (items.isEmpty()) {
                findViewById<TextView>(R.id.talnoVikEmptyView).visibility =
                    View.VISIBLE
                findViewById<RecyclerView>(R.id.notesEntriesRecyclerView).visibility =
                    View.GONE
            } else {
                findViewById<TextView>(R.id.talnoVikEmptyView).visibility =
                    View.GONE
                findViewById<RecyclerView>(R.id.notesEntriesRecyclerView).visibility =
                    View.VISIBLE
                // Only non-empty lists reach the adapter.
                adapter.submitList(items)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.show_habit_notes_menu, menu)
        return true
    }

    @Suppress("DEPRECATION")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.addHabitNote -> {
                // The target screen is named by its class name string, and it gets the same habit
                // id under the same extra key.
                startActivityForResult(
                    Intent()
                        .setClassName(packageName, CREATE_HABIT_NOTE_ACTIVITY_PACKAGE)
                        .putExtra("extra-string", habitId),
                    CREATE_HABIT_NOTE_REQUEST
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs every time the screen becomes visible, including after coming back from the
        // create-note screen, so new notes appear without reading the result.
        viewModel.retrieveAllTalnoVik(habitId)
    }

    companion object {
        private const val CREATE_HABIT_NOTE_ACTIVITY_PACKAGE =
            "co.gallerel.home.habit_notes.presentation.CreateHabitNoteActivity"
        private const val CREATE_HABIT_NOTE_REQUEST = 12345
    }
}
