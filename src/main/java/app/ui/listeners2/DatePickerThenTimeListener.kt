package app.ui.listeners2

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.DatePicker
import com.dorrino.b2b.components.bririRia.fragments.N8BScreenFragment

class DatePickerThenTimeListener(
    val fragment: N8BScreenFragment,
    val timePickerDialog: TimePickerDialog,
) : DatePickerDialog.OnDateSetListener {
    // Stores the picked date, then asks for the time of day.
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // The month is passed through unchanged from the date picker, which is zero-based like
        // Calendar.
        fragment.selectedDate.set(year, month, dayOfMonth)
        // The time picker opens only after the date is stored, so its handler sees the chosen day.
        timePickerDialog.show()
    }
}
