/*
 * Click listener that dismisses its dialog on every click; each branch of the type switch makes
 * the same dismiss call.
 */
package app.callbacks2

import android.app.Dialog
import android.view.View

class DismissDialogListener2(
    val dialog: Dialog,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
