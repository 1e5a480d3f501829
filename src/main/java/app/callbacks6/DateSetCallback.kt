/*
 * Stores a date picked in a date picker into a calendar on the hosting fragment, then opens the
 * supplied time picker so the time is chosen next; kind selects which fragment type to cast to.
 */
package app.callbacks6

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.DatePicker
import androidx.fragment.app.Fragment
import com.dorrino.b2b.components.bririRia.fragments.N17AScreenFragment

class DateSetCallback(
    private val fragment: Fragment,
    private val timePicker: TimePickerDialog,
    private val kind: Int
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(picker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Kind 0 expects a JournalFeelingFragment and every other value an N17AScreenFragment; a
        // fragment of another type throws ClassCastException.
        when (kind) {
            0 -> {
                val f = fragment as JournalFeelingFragment
                f.calendar.set(year, month, dayOfMonth)
                timePicker.show()
            }
            else -> {
                val f = fragment as N17AScreenFragment
                f.dateTime.set(year, month, dayOfMonth)
                timePicker.show()
            }
        }
    }
}
