/*
 * Click listener that closes the dialog it was given. The kind code picks a branch, and each
 * branch simply dismisses the dialog.
 */
package app.dashboard.listeners

import android.app.Dialog
import android.view.View

internal class CfDialogDismissListener (private val dialog: Dialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(p1: View?) {
        when (kind) {
            0 -> {

                dialog.dismiss()
                return
            }
            else -> {

                dialog.dismiss()
                return
            }
        }
    }
}
