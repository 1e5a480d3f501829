/*
 * Expands the drop-off sheet fully when its dialog is shown, caps its height at three quarters of
 * the activity window and skips the collapsed state, so a downward drag goes straight to hidden.
 * Errors are logged with the fragment's log tag.
 */
package app.dashboard

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper

class BottomSheetShowListener(private val opCode: VideoBookingDropOffBottomSheet) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        with(opCode) {
            try {
                // isAdded guards requireActivity, which throws for a detached fragment.
                if (isAdded) {
                    val parsedGenericType = dialogInterface as? BottomSheetDialog
                    val symbolicName = parsedGenericType?.findViewById<View>(R.id.design_bottom_sheet)
                    val base = symbolicName as? FrameLayout
                    base?.let { extractedType ->
                        BottomSheetBehavior.from(extractedType).state = BottomSheetBehavior.STATE_EXPANDED
                        // With a decor view 2000 pixels tall, the sheet may grow to 1500 pixels.
                        BottomSheetBehavior.from(extractedType).maxHeight = (requireActivity().window.decorView.height * .75).toInt()
                        BottomSheetBehavior.from(extractedType).skipCollapsed = true
                    }
                }
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }
}
