/*
 * Dismisses the given dialog on click, and every actionId, matched or not, leads to the same
 * dismiss call.
 */
package app.subscription.hold

import android.app.Dialog
import android.view.View

class DialogDismissListener(private val dialog: Dialog, private val actionId: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionId) {
            1 -> {
                dialog.dismiss()
            }
            2 -> {
                dialog.dismiss()
            }
            3 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
