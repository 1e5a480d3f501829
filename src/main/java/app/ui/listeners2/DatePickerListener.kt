/*
 * Copies the date picked in a DatePickerDialog into the owning fragment, then calls its refresh so
 * that step reads the new value.
 */
package app.ui.listeners2

import android.app.DatePickerDialog
import android.widget.DatePicker

class DatePickerListener(private val owner: AdvisorFragment) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        owner.selectedDate.set(year, month, day)
        owner.refreshSelectedDate()
    }
}
