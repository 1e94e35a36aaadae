/*
 * Runnable that hides the activity's mood start button by setting it to GONE, so it no longer
 * takes layout space.
 */
package app.mood.create

import android.view.View
import co.gallerel.home.R
import co.gallerel.home.daily_mood.presentation.CreateDailyMoodActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class HideStartButtonTask(
    private val activity: CreateDailyMoodActivity
): Runnable{
    override fun run() {
        activity.findViewById<FloatingActionButton>(R.id.moodTrackStartButton).visibility = View.GONE
    }

}
