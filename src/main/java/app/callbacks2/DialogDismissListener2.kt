/*
 * Dismisses the given dialog on click; index 0, 1 or any other value does the same thing.
 */
package app.callbacks2

import android.app.Dialog
import android.view.View

class DialogDismissListener2(val dialog: Dialog, val index: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> dialog.dismiss()
            1 -> dialog.dismiss()
            else -> {
                dialog.dismiss()
            }
        }
    }
}
