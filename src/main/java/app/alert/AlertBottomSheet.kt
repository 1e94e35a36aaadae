/*
 * Shows a bottom sheet alert whose title, message and two buttons are all optional and set from
 * the constructor. Its layout is passed to BottomSheetFragment, which places it inside a shared
 * wrapper view. Once the view exists, onViewCreated fills in each widget or hides it when its text
 * is null. A button with text closes the sheet after its click runs.
 */
package app.alert

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import co.gallerel.design.R

class AlertBottomSheet(
    private val title: String? = null,
    private val message: String? = null,
    private val positiveText: String? = null,
    private val positiveAction: (() -> Unit)? = null,
    private val negativeText: String? = null,
    private val negativeAction: (() -> Unit)? = null
) :
    BottomSheetFragment(R.layout.layout_alert_bottom_sheet) {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initialize widgets
        if (title == null) {
            requireView().findViewById<View>(R.id.alertBottomSheetTitle).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.alertBottomSheetTitle).text = title
        }
        if (message == null) {
            // A null message uses INVISIBLE rather than GONE, so the message area keeps its space
            // while a missing title or button collapses.
            requireView().findViewById<View>(R.id.alertBottomSheetMessage).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.alertBottomSheetMessage).text = message
        }
        if (positiveText == null) {
            requireView().findViewById<View>(R.id.alertBottomSheetPositiveButton).visibility = View.GONE
        } else {
            requireView().findViewById<Button>(R.id.alertBottomSheetPositiveButton).text = positiveText
            // The click runs the action if there is one and then dismisses. A button with text but
            // no action still closes the sheet.
            requireView().findViewById<Button>(R.id.alertBottomSheetPositiveButton).setOnClickListener {
                positiveAction?.invoke()
                dismiss()
            }
        }
        if (negativeText == null) {
            requireView().findViewById<View>(R.id.alertBottomSheetNegativeButton).visibility = View.GONE
        } else {
            requireView().findViewById<Button>(R.id.alertBottomSheetNegativeButton).text = negativeText
            requireView().findViewById<Button>(R.id.alertBottomSheetNegativeButton).setOnClickListener {
                negativeAction?.invoke()
                dismiss()
            }
        }
    }
}
