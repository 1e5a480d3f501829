/*
 * Chains date then time selection: the picked year, month and day go into a Calendar on the host
 * fragment, and then the given time dialog opens.
 */
package app.ui.listeners2

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.DatePicker
import com.dorrino.b2b.components.bririRia.fragments.N16AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N31AScreenFragment
import screens.BaseScreenFragment

class DateSetListener(
    private val fragment: BaseScreenFragment,
    private val timePicker: TimePickerDialog,
    private val kind: Int
) : DatePickerDialog.OnDateSetListener {

    private val n16 = 0

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {

        // Kind 0 writes into selectedDate of an N16A fragment; any other kind writes into
        // selectedTime of an N31A fragment, and a fragment of the wrong type throws
        // ClassCastException.
        when (kind) {
            n16 -> {
                val fragment = fragment as N16AScreenFragment
                val timePicker = timePicker
                fragment.selectedDate.apply { set(year, month, dayOfMonth)}
                timePicker.show()
            }

            else -> {
                val fragment = fragment as N31AScreenFragment
                val timePicker = timePicker
                fragment.selectedTime.apply { set(year, month, dayOfMonth)}
                timePicker.show()
            }
        }

    }

}
