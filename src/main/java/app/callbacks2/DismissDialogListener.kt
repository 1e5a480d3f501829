/*
 * Closes the wrapped dialog when the view is clicked; every caseId branch dismisses it, so the id
 * never changes the outcome.
 */
package app.callbacks2

import android.app.Dialog
import android.view.View

class DismissDialogListener(
    val dialog: Dialog,
    val caseId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseId) {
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
