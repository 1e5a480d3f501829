/*
 * Dismisses the dialog it was built with whenever the attached view is clicked, whatever type
 * number it was given.
 */
package app.callbacks2

import android.app.Dialog
import android.view.View

class DialogDismissListener(private val dialog: Dialog, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Every variant closes the dialog.
        when(type){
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
