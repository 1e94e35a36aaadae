/*
 * Creates or edits a habit note and the photos attached to it, on top of a TalnoVikViewModel built
 * from injected Dagger components. onCreate wires the text field, the buttons and a horizontal
 * photo list to the view model's LiveData. The photo flow runs through uiState: LoadingState
 * launches the camera and stores the target file and uri in imagesStore, SuccessState opens the
 * premium screen, and ErrorState finishes. When the camera returns, onActivityResult rotates the
 * saved JPEG by its EXIF tag, rewrites it, records its uri and republishes the image list. A
 * "extra-string_1" extra switches to edit mode, which sets the title, adds the delete menu and
 * loads the note.
 */
package co.gallerel.home.habit_notes.presentation

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.LinearLayoutManager

import app.alert.AlertBottomSheet
import app.habit.provider.DaggerHabitsComponent
import app.habit.provider.HabitsComponent
import app.mood.di.DaggerMoodComponent
import app.mood.di.DaggerSubscriptionsComponent

import co.gallerel.base.arch.ViewModelFactory
import co.gallerel.home.R
import app.home.contract.DaggerHomeComponent
import app.home.contract.HomeComponent
import app.habit.notes.images.NoteImageViewEntity
import app.habit.notes.images.NoteImagesAdapter
import app.talnovik.ui.CreateNoteCloseClickListener
import app.talnovik.ui.CreateNoteSaveClickListener
import app.talnovik.ui.CreateNoteTextWatcher
import app.talnovik.ui.NoteUiState

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_habit_notes.*

import co.gallerel.base.AppHelpers
import timber.log.Timber

/**
 * Activity for creating and editing a habit note and the photos attached to it.
 */
class CreateHabitNoteActivity : AppCompatActivity() {

  /**
   * Read lazily by the viewModel delegate, so injection in onCreate must run before viewModel is
   * first touched.
   */
  @Inject lateinit var viewModelFactory: ViewModelFactory<TalnoVikViewModel>

  companion object {
    // Tags camera results in onActivityResult; the premium screen uses 12345, which this class
    // does not handle.
    private const val CAPTURE_IMAGE_REQUEST_CODE = 123
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    super.onActivityResult(requestCode, resultCode, intent)

    if (requestCode == CAPTURE_IMAGE_REQUEST_CODE) {
      if (resultCode == Activity.RESULT_OK) {
        with(viewModel) {
          // Set when the camera was launched; if null, no path is added but the list is still
          // republished.
          val fileAndUri = imagesStore.imageFileAndUri
          if (fileAndUri != null) {
            val file = fileAndUri.first
            val bmOptions = BitmapFactory.Options()
            // Bounds-only decode fills outWidth and outHeight without allocating pixels.
            bmOptions.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.absolutePath, bmOptions)
            val photoWidth = bmOptions.outWidth
            val photoHeight = bmOptions.outHeight

            val actualBitmap = BitmapFactory.decodeFile(file.absolutePath, BitmapFactory.Options())
            var rotate = 0
            val exif = ExifInterface(file)
            // A missing tag defaults to 1 (normal), leaving rotate at 0; for example tag 6 matches
            // ORIENTATION_ROTATE_90 and gives 90.
            val orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION)?.toInt() ?: 1
            when (orientation) {
              ExifInterface.ORIENTATION_ROTATE_270 -> rotate = 270
              ExifInterface.ORIENTATION_ROTATE_180 -> rotate = 180
              ExifInterface.ORIENTATION_ROTATE_90 -> rotate = 90
            }

            // Rotates around the centre; createBitmap then sizes the output to the rotated bounds,
            // so a 4000x3000 photo rotated 90 becomes 3000x4000.
            val matrix = Matrix().apply {
              setRotate(rotate.toFloat(), actualBitmap.width / 2f,
                  actualBitmap.height / 2f)
            }
            // The bounds-pass size covers the whole decoded bitmap, so the full image is used.
            val rotatedBitmap = Bitmap.createBitmap(actualBitmap, 0, 0, photoWidth, photoHeight, matrix, true)
            try {
              // Overwrites the camera's file in place at JPEG quality 100; on IOException only a
              // log is written and the uri is still added below.
              val out = FileOutputStream(file)
              rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
              out.flush()
              out.close()
            } catch (e: IOException) {
              Timber.e(e, "Failed to save image to file ${file.path}")
            }

            // Stores the FileProvider content uri string, not the file path.
            imagesStore.imagePaths.add(fileAndUri.second.toString())
          }

          // Republishes so the images observer shows or hides the list.
          images.value = imageItems()
        }
      } else {
        with(viewModel) {
          // Cancelled capture clears the pending pair so a later result cannot reuse it.
          imagesStore.imageFileAndUri = null
          images.value = imageItems()
        }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Components are built and injected before super.onCreate and before any view model access.
    val appDependencies = AppHelpers.appDependencies(this)
    val habitComponent = DaggerHabitsComponent.builder().coreComponent(appDependencies).build()
    val moodComponent = DaggerMoodComponent.builder().coreComponent(appDependencies).build()
    DaggerHomeComponent.builder().coreComponent(appDependencies).habitsComponent(habitComponent)
        .moodComponent(moodComponent)
        .subscriptionsComponent(DaggerSubscriptionsComponent.builder().coreComponent(appDependencies).build())
        .build().inject(this)
    window.navigationBarColor = ContextCompat.getColor(this,
        AppHelpers.themeColorRes(this, R.attr.tangerineColorSecondary))
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_habit_notes)
    setSupportActionBar(habitNoteToolbar)
    if (noteId != null) {
      habitNoteToolbar.title = getString(R.string.kViewAndEditNote)
    }
    habitNoteToolbar.setNavigationOnClickListener(CreateNoteCloseClickListener(this))
    // Save starts disabled with the disabled tint; nothing in this class enables it.
    saveHabitNoteButton.isEnabled = false
    saveHabitNoteButton.backgroundTintList = ContextCompat.getColorStateList(this,
        R.color.disabled_button)
    with(habitNoteEditText) {
      addTextChangedListener(CreateNoteTextWatcher(this@CreateHabitNoteActivity))
    }
    saveHabitNoteButton.setOnClickListener(CreateNoteSaveClickListener(this))

    with(noteImagesRecyclerView) {
      // Stays hidden until the images observer receives a non-empty list.
      visibility = View.GONE
      layoutManager = LinearLayoutManager(context).apply {
        orientation = LinearLayoutManager.HORIZONTAL
      }
      adapter = imagesAdapter
    }

    viewModel.noteState.observe(this) { notes ->
      habitNoteEditText.setText("")
      habitNoteEditText.append(notes.content)
    }

    viewModel.uiState.observe(this) { uiState ->
      when (uiState) {
        is NoteUiState.SuccessState -> goToPremium()
        is NoteUiState.LoadingState -> openCameraForResult { uri, file ->
          viewModel.imagesStore.imageFileAndUri = Pair(file, uri)
        }
        is NoteUiState.ErrorState -> finish()
      }
    }

    viewModel.images.observe(this) { items ->
      noteImagesRecyclerView.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
      imagesAdapter.submitList(items)
    }

    addPhotoButton.setOnClickListener {
      viewModel.openPhotosOrPremiumScreen()
    }

    // Runs after all observers are registered, so the loaded note reaches them.
    noteId?.let {
      viewModel.retrieveNote(it)
    }
  }

  private fun openCameraForResult(listener: (Uri, File) -> Unit) {
    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    val newPhotoFileName = UUID.randomUUID().toString()
    // App-specific external Pictures folder; each photo gets a fresh UUID name with no extension.
    val photoPath = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "TangerinePictures")

    // Failure to create the folder is only logged; the uri is still built.
    if (!photoPath.exists() && !photoPath.mkdirs()) {
      Timber.e(IllegalStateException(), "Cannot create file for image")
    }
    val photoFile = File(photoPath.path + File.separator + newPhotoFileName)
    // The authority must match a FileProvider declared for the app, or getUriForFile throws.
    val photoURI: Uri = FileProvider.getUriForFile(this, "co.gallerel.tangerine",
        photoFile)
    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
    // Without a camera app nothing launches and the listener never runs.
    if (takePictureIntent.resolveActivity(packageManager) != null) {
      startActivityForResult(takePictureIntent, CAPTURE_IMAGE_REQUEST_CODE)
      // Runs right after launching, before the result arrives, so onActivityResult finds the pair.
      listener(photoURI, photoFile)
    }
  }

  private fun goToPremium() {
    val premiumIntent = Intent().setClassName(packageName,
        "co.gallerel.home.premium.presentation.PremiumActivity")
    // The target class is named as a string and receives "3" under "extra-string".
    premiumIntent.putExtra("extra-string", 3.toString())
    startActivityForResult(premiumIntent, 12345)
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    // The delete menu appears only when editing an existing note.
    if (noteId != null) {
      menuInflater.inflate(R.menu.edit_habit_note_menu, menu)
      return true
    }
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.removeHabitNote -> {
        deleteNoteConfirmationBottomSheet()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  private fun deleteNoteConfirmationBottomSheet() {
    AlertBottomSheet(getString(R.string.kDeleteNoteConfirmationTitle),
        getString(R.string.kDeleteNoteConfirmationMessage),
        getString(R.string.kYes),
        {
          // Deletes only when noteId is present, but finishes in either case.
          noteId?.let { viewModel.deleteNote(it) }
          finish()
        },
        getString(R.string.kNo),
        {}).show(supportFragmentManager, "delete-note-sheet")
  }

  override fun onStart() {
    super.onStart()
    with(habitNoteEditText) {
      // The 200 ms delay gives the field time to attach before focus and keyboard are requested.
      postDelayed(keyboardRunnable, 200L)
    }
  }

  override fun onStop() {
    super.onStop()
    // Drops a pending keyboard request so it cannot run while the activity is stopped.
    habitNoteEditText.removeCallbacks(keyboardRunnable)
  }

  val habitId by lazy {
    // A missing extra yields an empty string rather than null.
    intent.getStringExtra("extra-string") ?: ""
  }

  val noteId by lazy {
    // Null means a new note; non-null switches title, menu and loading to edit mode.
    intent.getStringExtra("extra-string_1")
  }

  val viewModel by viewModels<TalnoVikViewModel> {
    viewModelFactory
  }

  private val imagesAdapter by lazy {
    // Long-pressing a photo opens the delete confirmation below.
    NoteImagesAdapter(::onImageLongClick)
  }

  private val keyboardRunnable = Runnable {
    with(habitNoteEditText) {
      requestFocus()
      val imm = AppHelpers.inputMethodManager(this@CreateHabitNoteActivity)
      // SHOW_IMPLICIT with HIDE_IMPLICIT_ONLY shows the keyboard if hidden and hides it only if it
      // was shown implicitly.
      imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }
  }

  private fun onImageLongClick(image: NoteImageViewEntity) {
    AlertBottomSheet(getString(R.string.kDeletePhotoConfirmationTitle),
        getString(R.string.kDeletePhotoConfirmationMessage),
        getString(R.string.kDelete),
        {
          // noteId may be null here when the note has not been saved yet.
          viewModel.deleteImage(image, noteId)
        },
        getString(R.string.kNo),
        {}).show(supportFragmentManager, "delete-note-image-sheet")
  }
}
