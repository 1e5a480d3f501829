/*
 * Click listener that shows the date picker dialog it was built with, whatever the value of i.
 */
package app.ui.listeners2

import android.app.DatePickerDialog
import android.view.View

class DialogShowListener(val dayPicker: DatePickerDialog, val i: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (i) {
            0 -> dayPicker.show()
            else -> dayPicker.show()
        }
    }
}
