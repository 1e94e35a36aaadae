package app.talnovik.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import co.gallerel.home.habit_notes.presentation.TalnoVikView

class ShowNotesClickListener(private val view: TalnoVikView, private val habitId: String) : View.OnClickListener {

    override fun onClick(v: View) {
        // Throws if the view's context is not itself an Activity, for example a wrapped context.
        val motherActivity = view.context as Activity
        val motherPackage = motherActivity.packageName
        // The target is named by a string, so renaming that activity breaks this only at runtime.
        val intent = Intent().setClassName(motherPackage, "co.gallerel.home.habit_notes.presentation.ShowTalnoVikActivity")
        intent.putExtra("extra-string", habitId)
        // The result comes back to motherActivity under request code 12345.
        motherActivity.startActivityForResult(intent, 12345)
    }


}
