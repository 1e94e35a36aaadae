/*
 * Forces a Material bottom sheet dialog to open fully expanded: it finds the design_bottom_sheet
 * container and sets its BottomSheetBehavior state to expanded. It holds no state, so a single
 * object can serve every dialog.
 */
package co.gallerel.home.daily_mood.presentation.mood_feelings

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

internal object ExpandOnShowListener: DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        val bottomSheetDialog = dialog as BottomSheetDialog

        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
