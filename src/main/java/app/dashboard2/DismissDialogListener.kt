/*
 * Dismisses the dialog on any click; every value of kind, including unlisted ones, leads to the
 * same dismiss call.
 */
package app.dashboard2

import android.app.Dialog
import android.view.View

class DismissDialogListener(private val dialog: Dialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> dialog.dismiss()
            1 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
