/*
 * Date picker callback that writes the picked year, month and day into the fragment's
 * selectedDate, then shows the supplied time picker so a time is picked next.
 */
package app.ui.listeners2

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.DatePicker
import com.dorrino.b2b.components.bririRia.fragments.N8AScreenFragment

class DateSetListener2( val fragment: N8AScreenFragment, val time: TimePickerDialog ) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(p0: DatePicker?, year: Int, month: Int, day: Int) {
        fragment.selectedDate.set(year, month, day)
        time.show()
    }
}
