/*
 * Click listener that dismisses its dialog on any click; every branch does the same, so the tag
 * makes no difference.
 */
package app.ui.listeners2

import android.app.Dialog
import android.view.View

class DismissDialogClickListener(val dialog: Dialog, val tag: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (tag) {
            0 -> dialog.dismiss()
            1 -> dialog.dismiss()
            else -> {
                dialog.dismiss()
            }
        }
    }
}
