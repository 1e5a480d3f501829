/*
 * Takes the date chosen in a date picker and stores it on the host fragment, in calendar for type
 * 0 and in selectedDate otherwise, then shows the time picker so the time is picked next.
 */
package app.ui.listeners2

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.DatePicker
import screens.BaseScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N34AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N4BScreenFragment

class TimePickerDateListener(
    val host: BaseScreenFragment,
    val timePicker: TimePickerDialog,
    val type: Int
) : DatePickerDialog.OnDateSetListener {

    // Stores the picked date on the host fragment, then asks for the time
    override fun onDateSet(presented: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        when (type){
            // The host must match the type: 0 needs an N34AScreenFragment and any other value an
            // N4BScreenFragment, or the cast throws ClassCastException.
            0 -> {
                (host as N34AScreenFragment).calendar.set(year, monthOfYear, dayOfMonth)
                timePicker.show()
            }
            else ->  {
                (host as N4BScreenFragment).selectedDate.set(year, monthOfYear, dayOfMonth)
                timePicker.show()
            }
        }
    }
}
