/*
 * Opens the notes bottom sheet and puts the current notes, the hint and the activity's day in its
 * arguments. It then shows the sheet under the notes-sheet tag.
 */
package app.mood.create

import android.os.Bundle
import android.view.View
import co.gallerel.home.daily_mood.presentation.DailyMoodDetailsActivity
import co.gallerel.home.daily_mood.presentation.mood_notes.MoodNotesBottomSheetFragment

class OpenNotesClickListener (
    private val activity: DailyMoodDetailsActivity,
    private val notesSource: MoodNotesAndHint
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val sheet = MoodNotesBottomSheetFragment()
        val bundle = Bundle()
        bundle.putString("mood-notes-extra", notesSource.notes)
        bundle.putString("hint-extra", notesSource.hint)
        bundle.putString("date-extra", activity.day)
        sheet.arguments = bundle
        sheet.show(activity.supportFragmentManager, "notes-sheet")
    }
}
