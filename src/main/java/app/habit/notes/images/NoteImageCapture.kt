/*
 * Injectable holder for an optional image file with its URI, plus a growing list of image path
 * strings.
 */
package app.habit.notes.images

import android.net.Uri
import java.io.File
import javax.inject.Inject

class NoteImageCapture @Inject constructor() {
    var imageFileAndUri: Pair<File, Uri>? = null
    val imagePaths: MutableList<String> = mutableListOf()
}
