/*
 * Click listener that closes a dialog, with the kind code choosing among five branches. Every
 * branch, 0 to 3 and the fallback, dismisses the dialog and returns, so every kind value gives the
 * same result.
 */
package app.dashboard.listeners

import android.app.Dialog
import android.view.View

internal class DialogDismissListener (private val dialog: Dialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(p1: View?) {
        when (kind) {
            0 -> {

                dialog.dismiss()
                return
            }
            1 -> {

                dialog.dismiss()
                return
            }
            2 -> {

                dialog.dismiss()
                return
            }
            3 -> {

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
