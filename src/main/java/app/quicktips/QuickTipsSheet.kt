/*
 * Shows a bottom sheet dialog that opens fully expanded and pages through two swipe tips in a
 * ViewPager2, with a page indicator tied to the same pager. One button under the pager follows the
 * current page. On the first tip it advances the pager; on the last it runs the finish callback
 * and dismisses. Each page selection replaces the button's text and click listener, so a swipe
 * changes what the button does as well as what it says.
 */
package app.quicktips

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import app.alert.BottomSheetFragment
import co.gallerel.design.widgets.InkPageIndicator
import co.gallerel.home.R
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet with two swipe tips in a pager. onTipsFinished, when set, runs when the button on
 * the last tip is clicked, just before the sheet is dismissed.
 * A sheet that the system recreates has none until its host sets it again.
 */
class QuickTipsSheet(
    var onTipsFinished: (() -> Unit)? = null
) : BottomSheetFragment(R.layout.bottom_sheet_quick_tips) {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes the base fragment builds a BottomSheetDialog; any other dialog type
        // throws a ClassCastException here.
        val dialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(ExpandOnShowListener)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * It holds no state, so one instance serves every sheet. It expands the sheet once the dialog
     * is shown, provided the Material container view exists.
     */
    object ExpandOnShowListener: DialogInterface.OnShowListener {
        override fun onShow(dialogInterface: DialogInterface?) {
            val dialog = dialogInterface as BottomSheetDialog
            val container: FrameLayout? = dialog.findViewById(
                MaterialR.id.design_bottom_sheet,
            )
            // If the container is not found, the sheet keeps its default state.
            container?.let {
                BottomSheetBehavior.from(container).also {
                    it.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fresh adapter is made on each view creation and filled with the two tips in page
        // order: right swipe first, then left swipe.
        val adapter = QuickTipsAdapter()
        adapter.items.clear()
        adapter.items.addAll(
            listOf(
                QuickTipsViewEntity(R.string.kSwipeRightTipText, R.drawable.illustration_swipe_right),
                QuickTipsViewEntity(R.string.kSwipeLeftTipText, R.drawable.illustration_swipe_left)
            )
        )
        adapter.notifyDataSetChanged()
        requireView().findViewById<ViewPager2>(R.id.quickTipsPager).adapter = adapter

        // Indicator
        requireView().findViewById<InkPageIndicator>(R.id.quickTipsPageIndicator)
            .setViewPager(requireView().findViewById(R.id.quickTipsPager))

        // Button Action
        requireView().findViewById<Button>(R.id.quickTipsButton).setOnClickListener {
            // This is the first action, used until a page selection replaces it: scroll smoothly
            // to the second tip.
            requireView().findViewById<ViewPager2>(R.id.quickTipsPager).setCurrentItem(1, true)
        }
        requireView().findViewById<ViewPager2>(R.id.quickTipsPager).registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Position 0 is the first tip. Any other position, which with two tips means the
                // last one, switches the button to finishing.
                if(position == 0) {
                    requireView().findViewById<Button>(R.id.quickTipsButton).text = getString(R.string.kNextTip)

                    // Button Action
                    requireView().findViewById<Button>(R.id.quickTipsButton).setOnClickListener(
                        QuickTipsAction(0, this@QuickTipsSheet)
                    )
                } else {
                    requireView().findViewById<Button>(R.id.quickTipsButton).text = getString(R.string.kOkGotIt)
                    requireView().findViewById<Button>(R.id.quickTipsButton).setOnClickListener(
                        QuickTipsAction(1, this@QuickTipsSheet)
                    )
                }
            }
        })
    }

    // Action 0 moves to the second tip; any other action finishes the tips and closes the sheet.
    class QuickTipsAction(
        private val action: Int,
        private val sheet: QuickTipsSheet
    ): View.OnClickListener {
        override fun onClick(v: View?) {
            if (action == 0) {
                sheet.requireView().findViewById<ViewPager2>(R.id.quickTipsPager)
                    .setCurrentItem(
                        1, true
                    )
            } else {
                // With no callback set, the click still dismisses the sheet.
                sheet.onTipsFinished?.invoke()
                sheet.dismiss()
            }
        }
    }

}
