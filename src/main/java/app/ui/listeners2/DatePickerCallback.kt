/*
 * Chains date picking into time picking: the chosen year, month and day go into the fragment's
 * calendar, then the supplied time picker opens.
 */
package app.ui.listeners2

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.DatePicker
import com.dorrino.b2b.components.bririRia.fragments.N23AScreenFragment

class DatePickerCallback(
    val fragment: N23AScreenFragment,
    val timePicker: TimePickerDialog,
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        fragment.calendar.set(year, month, dayOfMonth)
        timePicker.show()
    }
}
