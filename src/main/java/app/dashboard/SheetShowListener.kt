/*
 * Sets up a bottom sheet's layout once its dialog is shown, choosing one of three setups by the
 * kind passed in. Kind 0 is for DashboardNpsBottomSheet, 1 for DialogHolder, and any other value
 * for PreDeactivationBottomSheet. The owner is cast to the matching type, so a kind that does not
 * match the owner throws ClassCastException. Kind 0 and the default branch check isAdded and log
 * failures. Kind 1 uses non-null assertions and has no catch.
 */
package app.dashboard

import android.content.DialogInterface
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import app.deactivation.PreDeactivationBottomSheet

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorrino.b2b.components.bririRia.fragments.N1ScreenFragment.DialogHolder
import com.dorrino.b2b.utils.LogHelper

class SheetShowListener(owner: BottomSheetDialogFragment, private val kind: Int) : DialogInterface.OnShowListener {
    private val owner = owner
    override fun onShow(di: DialogInterface) {
        when (kind) {
            // Uses the same expand and three-quarter height cap as the lock setup sheet, but
            // leaves the background as it is.
            0 -> {
                val sheet = owner as DashboardNpsBottomSheet
                try {
                    if (sheet.isAdded) {
                        (di as? BottomSheetDialog)?.findViewById<View>(R.id.design_bottom_sheet)?.let { view ->
                            val layout = view as? FrameLayout
                            if (layout != null) {
                                BottomSheetBehavior.from(layout).state = BottomSheetBehavior.STATE_EXPANDED
                                BottomSheetBehavior.from(layout).maxHeight = (sheet.requireActivity().window.decorView.height * 0.75).toInt()
                                BottomSheetBehavior.from(layout).skipCollapsed = true
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(sheet.logTag, e)
                }
            }

            1 -> {
                val holder = owner as DialogHolder
                // Throws if the dialog is not a BottomSheetDialog or lacks the design sheet view,
                // since nothing here is caught.
                val bottomSheet = (di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)!!
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
                // Lets the sheet apply system window insets and makes its container transparent.
                bottomSheet.fitsSystemWindows = true
                bottomSheet.setBackgroundColor(Color.TRANSPARENT)

                val dialog = holder.dialog!!
                dialog.window!!.setGravity(Gravity.BOTTOM)

                val sheetDialog = holder.sheetDialog
                // Stretches the holder's separate sheetDialog window to fill the screen in both
                // directions; a null window is skipped.
                sheetDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }

            else -> {
                val sheet = owner as PreDeactivationBottomSheet
                try {
                    if (sheet.isAdded) {
                        (di as? BottomSheetDialog)?.findViewById<View>(R.id.design_bottom_sheet)?.let { view ->
                            val layout = view as? FrameLayout
                            if (layout != null) {
                                val behavior = BottomSheetBehavior.from(layout)
                                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                behavior.skipCollapsed = true
                                // Expanded with dragging turned off, so the user cannot swipe this
                                // sheet down or into a collapsed state.
                                behavior.isDraggable = false
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(sheet.logTag, e)
                }
            }
        }
    }
}
