/*
 * Styles the lock setup sheet when its dialog appears. It clears the container background, opens
 * the sheet fully expanded and caps its height at three quarters of the activity's decor view. Any
 * exception is logged under the owner's tag.
 */
package app.dashboard

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorrino.b2b.utils.LogHelper

class LockSetupShowListener(owner: LockSetupBottomSheet) : DialogInterface.OnShowListener {
    private val owner = owner
    override fun onShow(di: DialogInterface) {
        try {
            // Skips styling when the fragment is no longer attached, since requireActivity below
            // needs an attached fragment.
            if (owner.isAdded) {
                (di as? BottomSheetDialog)?.findViewById<View>(R.id.design_bottom_sheet)?.let { view ->
                    val layout = view as? FrameLayout
                    if (layout != null) {
                        layout.setBackgroundResource(android.R.color.transparent)
                        BottomSheetBehavior.from(layout).state = BottomSheetBehavior.STATE_EXPANDED
                        // For example, a 2000-pixel decor view gives a maxHeight of 1500.
                        BottomSheetBehavior.from(layout).maxHeight = (owner.requireActivity().window.decorView.height * 0.75).toInt()
                        BottomSheetBehavior.from(layout).skipCollapsed = true
                    }
                }
            }
        } catch (e: Exception) {
            LogHelper.e(owner.logTag, e)
        }
    }
}
