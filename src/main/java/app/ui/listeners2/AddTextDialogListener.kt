/*
 * Adds the EditText's text to the host fragment's adapter when a dialog button is pressed, or
 * passes "Enter Text" to Utils.showCustomToast when the field is empty.
 */
package app.ui.listeners2

import android.content.DialogInterface
import android.widget.EditText
import com.dorrino.b2b.utils.Utils

class AddTextDialogListener(
    private val input: EditText,
    private val host: AddTextFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val value = input.text.toString()
        // Only the empty string is rejected, so text made only of spaces is still added.
        if (value.isNotEmpty()) {
            host.adapter.update(host.adapter.items.apply { add(value) })
        } else {
            Utils.showCustomToast(host.activity, "Enter Text")
        }
    }
}
