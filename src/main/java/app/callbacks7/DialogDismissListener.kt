/*
 * Handles a view click by dismissing the given dialog; every branch, including any variant value
 * other than 0 to 5, calls dismiss(), so variant does not change the result.
 */
package app.callbacks7

import android.app.Dialog
import android.view.View

class DialogDismissListener(
    val dialog: Dialog,
    val variant: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (variant) {
            0 -> dialog.dismiss() // BotPwaActivity
            1 -> dialog.dismiss()
            2 -> dialog.dismiss()
            3 -> dialog.dismiss()
            4 -> dialog.dismiss()
            5 -> dialog.dismiss() // MiniMonetizationActivity
            else -> dialog.dismiss() // MonetizationActivity
        }
    }
}
