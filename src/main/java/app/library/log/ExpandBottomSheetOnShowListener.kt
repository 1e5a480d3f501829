package app.library.log

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Forces the sheet fully open once shown, rather than peeking. Only usable on a BottomSheetDialog;
 * any other dialog fails the cast in onShow.
 */
class ExpandBottomSheetOnShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        // Get the BottomSheetDialog
        val bottomSheetDialog = dialog as BottomSheetDialog

        // Find the design_bottom_sheet ID in the Dialog
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)

        // Set the BottomSheetBehavior to expand the Dialog
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
