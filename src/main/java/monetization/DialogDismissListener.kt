/*
 * Dismisses the dialog on any click. Every value of type reaches the same dismiss call, so type
 * does not change the behaviour.
 */
package monetization

import android.app.Dialog
import android.view.View

class DialogDismissListener(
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
            2 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
