/*
 * Opens the given date picker dialog on click; both kind branches do exactly the same.
 */
package app.callbacks6

import android.app.DatePickerDialog
import android.view.View

class DialogShowClickListener(private val dayPicker: DatePickerDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> { dayPicker.show() }
            else -> dayPicker.show()
        }
    }
}
