/*
 * Base for bottom sheets that share one styled frame. A subclass passes its own layout id, and
 * onCreateView nests that layout inside a common wrapper layout.
 */
package app.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import co.gallerel.design.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BottomSheetFragment(@LayoutRes private val layoutResId: Int) : BottomSheetDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because a DialogFragment uses it when it builds its dialog,
        // which happens after this.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomSheetStyle)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.layout_tangerine_bottom_sheet, container, false)
        // Given a parent, inflate attaches the subclass layout to the container, so its return
        // value is not needed and the wrapper root is returned.
        inflater.inflate(layoutResId, root.findViewById<FrameLayout>(R.id.bottomSheetContainer))
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
